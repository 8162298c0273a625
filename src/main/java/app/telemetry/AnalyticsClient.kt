/*
 * Lets telemetry code name analytics.AnalyticsClient without importing its package.
 */
package app.telemetry

typealias AnalyticsClient = analytics.AnalyticsClient
