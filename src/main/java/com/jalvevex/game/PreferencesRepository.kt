/*
 * Stores the signed-in user's id and token in the private "user" preferences file and mirrors them
 * in a StateFlow. The flow starts from what is stored, or null when no userId is saved.
 */
package com.jalvevex.game

import android.content.Context
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

data class UserPreference(val userId: String, val token: String)

/**
 * The signed-in user, kept in SharedPreferences.
 */
class PreferencesRepository(context: Context) {
    private val preferences = context.getSharedPreferences("user", Context.MODE_PRIVATE)

    private val user = MutableStateFlow(preferences.getString("userId", null)?.let {
        UserPreference(it, preferences.getString("token", "")!!)
    })

    val preferencesFlow: StateFlow<UserPreference?> = user

    fun saveUser(userId: String, token: String) {
        preferences.edit().putString("userId", userId).putString("token", token).apply()
        // apply writes to disk in the background; the flow updates at once.
        user.value = UserPreference(userId, token)
    }

    fun clear() {
        preferences.edit().clear().apply()
        user.value = null
    }
}
