package app.ads

import analytics.AnalyticsClient

/**
 * Telemetry source names.
 */
private val allowedSources = arrayOf(
    "internalfile",
    "logcat",
    "newrelic",
    "__test_event_logger",
    "appcenter",
    "swiftly_analytics"
)

/**
 * Telemetry key for the advertisement count.
 */
internal val AnalyticsClient.adsCountKey: String
    get() {
        // This matches the "AdsCount" wire key of the received payload. The receiver is unused, so
        // every client gets the same key.
        return "AdsCount"
    }

/**
 * Telemetry key for the ad impression instance ID.
 */
internal val AnalyticsClient.impressionInstanceIdKey: String get() = "ImpressionInstanceId"
