/*
 * Makes analytics.AnalyticsClient reachable from the logging package under the same name.
 */
package logging

typealias AnalyticsClient = analytics.AnalyticsClient
