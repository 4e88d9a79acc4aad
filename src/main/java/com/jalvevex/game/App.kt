/*
 * Shares one coin-mode repository and a lazily built preferences store across the app.
 */
package com.jalvevex.game

import android.app.Application

class App : Application() {
    val repository = Repository().apply { changeAppMode("coin") }

    val preferencesRepository by lazy { PreferencesRepository(this) }
}
