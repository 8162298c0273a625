package tracking

import analytics.AnalyticsClient

/** Logs a screen that shows outside the navigation graph (a sheet), with the screen it came from. */
fun AnalyticsClient.trackScreenView(screenClass: String, previousScreenName: String, previousScreenClass: String, screenName: String) =
    logEvent(
        "screen_view",
        mapOf("ScreenClass" to screenClass, "PreviousScreenName" to previousScreenName, "PreviousScreenClass" to previousScreenClass, "ScreenName" to screenName)
    )
