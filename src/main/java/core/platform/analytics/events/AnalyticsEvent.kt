/*
 * An analytics event: a name plus its parameters, whose values may be null.
 */
package core.platform.analytics.events

interface AnalyticsEvent {
    val eventName: String
    val parameters: Map<String, Any?>
}
