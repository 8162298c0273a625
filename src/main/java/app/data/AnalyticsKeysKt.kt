package app.data

import analytics.AnalyticsClient

/**
 * Attribute names recorded with analytics events.
 */
fun AnalyticsClient.screenNameKey() = "ScreenName"

fun AnalyticsClient.screenIdKey() = "ScreenId"

fun AnalyticsClient.requestIdKey() = "RequestId"
