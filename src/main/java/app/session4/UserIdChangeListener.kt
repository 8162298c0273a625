/*
 * Reports a changed user id as two analytics user properties: the id as given, and a second one
 * that is blank when the id is "anonymous" or "unknown".
 */
package app.session4

import analytics.AnalyticsClient

object UserIdChangeListener : (String) -> Unit {
    private fun trackUserId(newUserId: String) {
        AnalyticsClient.setUserProperty(
                name = "user_AuthenticatedId",
                value = newUserId)

        AnalyticsClient.setUserProperty(
                name = "SwiftlyUserId",
                value = when(newUserId) {
                    "anonymous", "unknown" -> ""
                    else -> newUserId
                })
    }

    override fun invoke(newUserId: String) {
        UserIdChangeListener.trackUserId(newUserId)
    }
}
