/*
 * Rebuilds its parameters from the banner on each read, with the id as a string. Unlike the
 * impression event, it adds the banner URL.
 */
package com.selbero.azimov.adbanner

import com.selbero.azimov.model.Banner
import core.platform.analytics.events.AnalyticsEvent

class AdBannerClickEvent(private val banner: Banner) : AnalyticsEvent {
    override val eventName = "ad_banner_click.v1"

    override val parameters: Map<String, Any>
        get() = mapOf(
            "identifier" to banner.getId().toString(),
            "name" to banner.name(),
            "url" to banner.getUrl()
        )
}
