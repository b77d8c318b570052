package com.selbero.azimov

import android.content.Context
import android.content.SharedPreferences
import androidx.annotation.StringRes

/**
 * The app's settings store. The event's (PID) settings are put into it; a key it does not hold
 * reads as the given default.
 */
object AppSettings {
    private lateinit var context: Context

    private val prefs: SharedPreferences
        get() = context.getSharedPreferences("app_settings", Context.MODE_PRIVATE)

    @JvmStatic
    fun init(context: Context) {
        this.context = context
    }

    @JvmStatic
    fun getString(key: String, default: String): String = prefs.getString(key, null) ?: default

    @JvmStatic
    fun getString(key: String, @StringRes default: Int): String = prefs.getString(key, null) ?: context.getString(default)

    @JvmStatic
    fun put(key: String, value: String?) = prefs.edit().putString(key, value).apply()
}
