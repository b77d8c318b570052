/*
 * Screen view event labeled action links, whose URL and title are read from the navigation every
 * time they are asked for.
 */
package com.selbero.azimov.events.menuitems

import android.app.Activity
import com.selbero.azimov.navigation.Navigation
import core.platform.analytics.events.ScreenViewEvent
import java.lang.ref.WeakReference

class ActionLinksMenuItem(private val navigation: Navigation, override val activity: WeakReference<Activity>) : ScreenViewEvent {
    override val label: String
        get() = "action links"

    override val url: String
        get() = navigation.urlString(false)

    override val title: String?
        get() = navigation.getTitle()

    /**
     * Sends no extras, and each read makes a new empty map.
     */
    override val extras: Map<String, Any>
        get() = LinkedHashMap()
}
