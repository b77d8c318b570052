package com.selbero.azimov.services

import android.content.Context
import android.content.SharedPreferences
import com.selbero.azimov.Controller

/**
 * The attendee's stored profile: sign-in values and the proxy profile's values.
 */
object ProfileService {
    class Store(private val prefs: SharedPreferences) {
        fun put(key: String, value: String?) = prefs.edit().putString(key, value).apply()

        fun remove(key: String) = prefs.edit().remove(key).apply()

        fun contains(key: String): Boolean = prefs.contains(key)

        fun get(key: String): String? = prefs.getString(key, null)
    }

    @JvmStatic
    fun getStore() = Store(Controller.getContext().getSharedPreferences("profile", Context.MODE_PRIVATE))

    /**
     * A value of the attendee's proxy profile, as the last active SSO status gave it.
     */
    @JvmStatic
    fun getProfileValue(key: String): String? = getStore().get(key)
}
