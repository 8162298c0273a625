/*
 * Lets tracking code use analytics.AnalyticsClient under this package's name.
 */
package tracking

typealias AnalyticsClient = analytics.AnalyticsClient
