/*
 * Makes the analytics package's client available under the name telemetry.AnalyticsClient.
 */
package telemetry

typealias AnalyticsClient = analytics.AnalyticsClient
