package tracking

import analytics.AnalyticsClient

/** Logs a link that the app was opened with and that no deep link handler took. */
fun AnalyticsClient.logDeepLinkInvocation(url: String) = logEvent("deep_link_invocation", mapOf("url" to url))
