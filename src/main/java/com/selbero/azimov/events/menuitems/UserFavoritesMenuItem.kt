/*
 * User favorites screen view with a constant label, with the URL and title pulled from the
 * navigation whenever they are read.
 */
package com.selbero.azimov.events.menuitems

import android.app.Activity
import com.selbero.azimov.navigation.Navigation
import core.platform.analytics.events.ScreenViewEvent
import java.lang.ref.WeakReference

class UserFavoritesMenuItem(private val navigation: Navigation, override val activity: WeakReference<Activity>) : ScreenViewEvent {
    override val label: String
        get() = "user favorites"

    override val url: String
        get() = navigation.urlString(false)

    override val title: String?
        get() = navigation.getTitle()

    /**
     * No extras are attached to this screen view.
     */
    override val extras: Map<String, Any>
        get() = LinkedHashMap()
}
