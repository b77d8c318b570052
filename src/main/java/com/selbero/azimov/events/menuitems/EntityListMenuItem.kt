/*
 * Entity list screen view with a fixed label. The URL and nullable title come from its navigation,
 * and the extras are empty.
 */
package com.selbero.azimov.events.menuitems

import android.app.Activity
import com.selbero.azimov.navigation.Navigation
import core.platform.analytics.events.ScreenViewEvent
import java.lang.ref.WeakReference

/**
 * The activity is held through a WeakReference, so this event does not keep it alive.
 */
class EntityListMenuItem(private val navigation: Navigation, override val activity: WeakReference<Activity>) : ScreenViewEvent {
    override val label: String
        get() = "entity list"

    override val url: String
        get() = navigation.urlString(false)

    override val title: String?
        get() = navigation.getTitle()

    override val extras: Map<String, Any>
        get() = LinkedHashMap()
}
