/*
 * External link click event that always sends the URL and adds menu item details only when there
 * is a menu item.
 */
package com.selbero.azimov.events

import com.selbero.azimov.navigation.Navigation
import core.platform.analytics.events.AnalyticsEvent

class ExternalLinkClickEvent(private val navigation: Navigation) : AnalyticsEvent {
    override val eventName = "external_link_click.v1"

    override val parameters: Map<String, Any>
        get() = mutableMapOf<String, Any>(
            "url" to navigation.getExternalUrl()
        ).also { map ->
            if (navigation.getMenuItemId() > -1) {
                // An id of -1 or lower means no menu item, so both of these keys are left out.
                map["menuItemId"] = navigation.getMenuItemId()
                map["text"] = navigation.getText()
            }
        }
}
