/*
 * Returns the same constant deep-link URI for every AnalyticsClient, without reading the client.
 */
package app.deeplink

import analytics.AnalyticsClient

fun AnalyticsClient.deepLinkUri(): String {
    return "DeepLinkURI"
}
