/*
 * Screen view for the direct message inbox that reports its fixed label plus the navigation's URL
 * and title, and holds the activity only weakly.
 */
package com.selbero.azimov.events.menuitems

import android.app.Activity
import com.selbero.azimov.navigation.Navigation
import core.platform.analytics.events.ScreenViewEvent
import java.lang.ref.WeakReference

class DirectMessageInboxMenuItem(private val navigation: Navigation, override val activity: WeakReference<Activity>) : ScreenViewEvent {
    override val label: String
        get() = "direct message inbox"

    override val url: String
        get() = navigation.urlString(false)

    override val title: String?
        get() = navigation.getTitle()

    /**
     * No extra fields are sent for this screen.
     */
    override val extras: Map<String, Any>
        get() = LinkedHashMap()
}
