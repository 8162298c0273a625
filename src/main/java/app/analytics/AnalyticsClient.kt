/*
 * Makes the analytics module's AnalyticsClient usable from app.analytics under the same name.
 */
package app.analytics

typealias AnalyticsClient = analytics.AnalyticsClient
