/*
 * Screen view event for the session list that, unlike the detail event, carries no object data:
 * only the label, navigation URL and title.
 */
package com.selbero.azimov.events.menuitems

import android.app.Activity
import com.selbero.azimov.navigation.Navigation
import core.platform.analytics.events.ScreenViewEvent
import java.lang.ref.WeakReference

class SessionListMenuItem(private val navigation: Navigation, override val activity: WeakReference<Activity>) : ScreenViewEvent {
    override val label: String
        get() = "session list"

    override val url: String
        get() = navigation.urlString(false)

    override val title: String?
        get() = navigation.getTitle()

    /**
     * A fresh empty map is returned on each read.
     */
    override val extras: Map<String, Any>
        get() = LinkedHashMap()
}
