/*
 * Screen view for the feature tiles screen. Every read of the URL or title goes back to the
 * navigation, so the values reflect its state at that moment.
 */
package com.selbero.azimov.events.menuitems

import android.app.Activity
import com.selbero.azimov.navigation.Navigation
import core.platform.analytics.events.ScreenViewEvent
import java.lang.ref.WeakReference

class FeatureTilesMenuItem(private val navigation: Navigation, override val activity: WeakReference<Activity>) : ScreenViewEvent {
    override val label: String
        get() = "feature tiles"

    override val url: String
        get() = navigation.urlString(false)

    override val title: String?
        get() = navigation.getTitle()

    /**
     * Empty extras.
     */
    override val extras: Map<String, Any>
        get() = LinkedHashMap()
}
