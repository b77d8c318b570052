/*
 * Interstitial click event whose parameter map, built once at construction, may map url to null.
 */
package com.selbero.azimov.events

import core.platform.analytics.events.AnalyticsEvent

class AdInterstitialClickEvent(private val url: String?) : AnalyticsEvent {
    override val eventName = "ad_interstitial_click.v1"

    override val parameters: Map<String, Any?> = mapOf("url" to url)
}
