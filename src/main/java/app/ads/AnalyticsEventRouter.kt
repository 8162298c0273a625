package app.ads

import com.caltano.platform.framework.ads.data.SwiftlyAnalyticsEventLogger
import logging.AnalyticsClient
import tracking.EventCategory
import tracking.TrackingEvent
import tracking.TrackingEventListener

class AnalyticsEventRouter(
    private val swiftlyAnalyticsEventLogger: SwiftlyAnalyticsEventLogger,
) : TrackingEventListener {
    override fun track(event: TrackingEvent) {
        // Advertisement events go to the injected ads logger and telemetry to the shared
        // AnalyticsClient. Any other category is dropped without logging.
        when (event.category) {
            EventCategory.Advertisement -> swiftlyAnalyticsEventLogger.logEvent(
                eventName = event.eventName,
                parameters = event.properties
            )
            EventCategory.Telemetry -> AnalyticsClient.logEvent(
                eventName = event.eventName,
                parameters = event.properties
            )
            else -> {}
        }
    }
}
