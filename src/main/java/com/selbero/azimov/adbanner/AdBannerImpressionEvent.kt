/*
 * Reports a banner being shown with its id, as a string, and its name, building the map afresh
 * from the banner on each read.
 */
package com.selbero.azimov.adbanner

import com.selbero.azimov.model.Banner
import core.platform.analytics.events.AnalyticsEvent

class AdBannerImpressionEvent(private val banner: Banner) : AnalyticsEvent {
    override val eventName = "ad_banner_impression.v1"

    override val parameters: Map<String, Any>
        get() = mapOf(
            "identifier" to banner.getId().toString(),
            "name" to banner.name()
        )
}
