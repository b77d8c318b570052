/*
 * Interstitial impression event with an empty parameter map, so only the event name is reported.
 */
package com.selbero.azimov.events

import core.platform.analytics.events.AnalyticsEvent

class AdInterstitialImpressionEvent : AnalyticsEvent {
    override val eventName = "ad_interstitial_impression.v1"

    override val parameters: Map<String, Any>
        get() = emptyMap()
}
