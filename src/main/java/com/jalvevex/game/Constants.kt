/*
 * Holds app-wide compile-time constants: an API base address and two boolean flags.
 */
package com.jalvevex.game

 const val  BASE_URL = "https://api.example/"

const val isB2C = true

const val isMLM = false
