package core.platform.analytics.events

import android.app.Activity
import java.lang.ref.WeakReference

/**
 * A screen shown to the user; sent with its label, URL and title, then its extras.
 */
interface ScreenViewEvent : AnalyticsEvent {
    val label: String
    val url: String
    val title: String?
    val extras: Map<String, Any>
    val activity: WeakReference<Activity>

    override val eventName: String
        get() = "screen_view.v1"

    override val parameters: Map<String, Any?>
        get() = mapOf("label" to label, "url" to url, "title" to title) + extras
}
