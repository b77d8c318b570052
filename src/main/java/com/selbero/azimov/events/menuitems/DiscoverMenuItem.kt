/*
 * Discover screen view event with a constant label; the URL and title follow the navigation it
 * wraps.
 */
package com.selbero.azimov.events.menuitems

import android.app.Activity
import com.selbero.azimov.navigation.Navigation
import core.platform.analytics.events.ScreenViewEvent
import java.lang.ref.WeakReference

class DiscoverMenuItem(private val navigation: Navigation, override val activity: WeakReference<Activity>) : ScreenViewEvent {
    override val label: String
        get() = "discover"

    /**
     * urlString is called with false on every read, the same as in the other menu item events.
     */
    override val url: String
        get() = navigation.urlString(false)

    override val title: String?
        get() = navigation.getTitle()

    override val extras: Map<String, Any>
        get() = LinkedHashMap()
}
