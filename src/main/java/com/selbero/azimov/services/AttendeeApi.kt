package com.selbero.azimov.services

import com.selbero.azimov.AppSettings

/**
 * The attendee features of the event's backend, on while the event settings enable them.
 */
open class AttendeeApi {
    open val isEnabled: Boolean
        get() = AppSettings.getString("CONFIG_attendee_api_enabled", "0") == "1"

    companion object {
        private val instance = AttendeeApi()

        @JvmStatic
        fun getInstance() = instance
    }
}
