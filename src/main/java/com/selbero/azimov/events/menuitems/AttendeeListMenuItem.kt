/*
 * Attendee list screen view where only the label is fixed. The URL comes from urlString(false),
 * and the title, which may be null, comes from the navigation.
 */
package com.selbero.azimov.events.menuitems

import android.app.Activity
import com.selbero.azimov.navigation.Navigation
import core.platform.analytics.events.ScreenViewEvent
import java.lang.ref.WeakReference

class AttendeeListMenuItem(private val navigation: Navigation, override val activity: WeakReference<Activity>) : ScreenViewEvent {
    override val label: String
        get() = "attendee list"

    override val url: String
        get() = navigation.urlString(false)

    override val title: String?
        get() = navigation.getTitle()

    /**
     * Extras stay empty for this screen.
     */
    override val extras: Map<String, Any>
        get() = LinkedHashMap()
}
