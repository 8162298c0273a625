/*
 * Re-exports the analytics client type under the monitoring package.
 */
package monitoring

typealias AnalyticsClient = analytics.AnalyticsClient
