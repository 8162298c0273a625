package app.data

import analytics.AnalyticsClient

/**
 * Attribute name of the failure code recorded with a failed action's analytics event.
 */
fun AnalyticsClient.failureCodeKey() = "FailureCode"
