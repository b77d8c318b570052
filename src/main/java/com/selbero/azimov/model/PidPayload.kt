package com.selbero.azimov.model

/**
 * The event's settings (PID) as the backend sends them: a JSON object of setting keys and values.
 */
class PidPayload(private val settingsJson: String?) {
    fun getSettingsJson(): String? = settingsJson
}
