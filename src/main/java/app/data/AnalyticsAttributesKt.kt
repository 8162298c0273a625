/*
 * Exposes fixed analytics attribute keys as AnalyticsClient properties; each getter returns the
 * same literal string.
 */
package app.data

import app.analytics.AnalyticsClient

val AnalyticsClient.ATTR_SCREEN_NAME: String get() = "ScreenName"
val AnalyticsClient.ATTR_SCREEN_ID: String get() = "ScreenId"
val AnalyticsClient.ATTR_FAILURE_CODE: String get() = "FailureCode"
val AnalyticsClient.ATTR_REQUEST_ID: String get() = "RequestId"
