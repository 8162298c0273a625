/*
 * Routes tracking events by category. Advertisement events go to the SwiftlyAnalyticsEventLogger,
 * telemetry events go to AnalyticsClient, and any other category is dropped. Both paths pass the
 * properties through presentValues first.
 */
package app.ads

import com.caltano.platform.framework.ads.data.SwiftlyAnalyticsEventLogger
import analytics.AnalyticsClient
import tracking.EventCategory
import tracking.TrackingEvent
import tracking.TrackingEventListener

class AnalyticsEventRouter(
    private val swiftlyAnalyticsEventLogger: SwiftlyAnalyticsEventLogger,
) : TrackingEventListener {
    override fun track(event: TrackingEvent) {
        when (event.category) {
            // For example, properties {"a" to "1", "b" to null} are logged as {"a" to "1"}.
            EventCategory.Advertisement -> swiftlyAnalyticsEventLogger.logEvent(
                eventName = event.eventName,
                attributes = event.properties.presentValues()
            )
            EventCategory.Telemetry -> AnalyticsClient.logEvent(
                name = event.eventName,
                params = event.properties.presentValues()
            )
            else -> {}
        }
    }
}

// Properties given without a value are not logged.
private fun Map<String, String?>.presentValues(): Map<String, String> =
    mapNotNull { (key, value) -> value?.let { key to it } }.toMap()
