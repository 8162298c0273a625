/*
 * Fixed string keys for impression telemetry, added as AnalyticsClient extension properties.
 */
package ads.telemetry

import analytics.AnalyticsClient

val AnalyticsClient.impressionInstanceIdKey: String
    get() = "ImpressionInstanceId"

val AnalyticsClient.impressionEventKey: String
    get() = "impression"
