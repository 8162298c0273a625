/*
 * Logs one analytics event under the age-restricted error route string, with the given screen name
 * attached under the shared screen-name key.
 */
package ageverification

import analytics.AnalyticsClient
import session.screenNameKey

fun AnalyticsClient.navigateToAgeRestrictedError(
    screenName: String
) {
    logEvent(
        ageRestrictedErrorRoute(),
        mapOf(
            screenNameKey() to screenName
        )
    )
}

fun AnalyticsClient.ageRestrictedErrorRoute(): String =
    "age_restricted_error_view"
