/*
 * Reports a change to privacy settings, sending the enabled and user-tracking flags exactly as
 * they were given at construction.
 */
package com.selbero.azimov.events

import core.platform.analytics.events.AnalyticsEvent

class PrivacySettingUpdateEvent(
    private val enabled: Boolean,
    private val userTracking: Boolean
) : AnalyticsEvent {
    override val parameters: Map<String, Any>
        get() = mapOf(
            "enabled" to enabled,
            "user_tracking" to userTracking
        )

    override val eventName: String
        get() = "privacy_setting_update.v1"
}
