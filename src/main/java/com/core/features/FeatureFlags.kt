/*
 * Reads registration switches from the settings store. A flag is on only when its setting is
 * exactly "1", so a missing key, which reads as "0", is off.
 */
package com.core.features

import com.selbero.azimov.AppSettings

/**
 * Features the event's settings turn on ("1") or off.
 */
object FeatureFlags {
    private fun flag(key: String) = AppSettings.getString(key, "0") == "1"

    @JvmStatic
    fun isOnlineRegistration() = flag("CONFIG_online_registration")

    @JvmStatic
    fun isOnlineUnregistration() = flag("CONFIG_online_unregistration")

    @JvmStatic
    fun isRegistrationLocal() = flag("CONFIG_registration_local")

    @JvmStatic
    fun showEventName() = flag("CONFIG_registration_show_event_name")
}
