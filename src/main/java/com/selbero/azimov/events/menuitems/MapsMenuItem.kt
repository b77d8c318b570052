/*
 * Maps screen view event that sends the label maps, the navigation's URL and title, and no extras.
 */
package com.selbero.azimov.events.menuitems

import android.app.Activity
import com.selbero.azimov.navigation.Navigation
import core.platform.analytics.events.ScreenViewEvent
import java.lang.ref.WeakReference

class MapsMenuItem(private val navigation: Navigation, override val activity: WeakReference<Activity>) : ScreenViewEvent {
    override val label: String
        get() = "maps"

    override val url: String
        get() = navigation.urlString(false)

    /**
     * The title may be null, as the navigation returns it.
     */
    override val title: String?
        get() = navigation.getTitle()

    override val extras: Map<String, Any>
        get() = LinkedHashMap()
}
