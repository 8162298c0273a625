/*
 * Gives the analytics package's client a name in the common package.
 */
package common

typealias AnalyticsClient = analytics.AnalyticsClient
