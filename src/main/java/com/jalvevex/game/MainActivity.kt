package com.jalvevex.game

import androidx.appcompat.app.AppCompatActivity

/**
 * Hosts the navigation graph; each screen carries its own toolbar.
 */
class MainActivity : AppCompatActivity(R.layout.activity_main)
