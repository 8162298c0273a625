package com.caltano.tsmc.main

import androidx.navigation.NavHostController
import app.navigation.NavigationIntent

internal suspend fun MainActivity.collectDeepLinks(navController: NavHostController) {
    // The initial deeplink intent is sent before collecting; collect then suspends.
    getDeepLinkRouterOf().handleEvent(
        NavigationIntent.DeeplinkIntent(NoOpExternalEvent()),
    )
    getDeepLinkRouterOf().events.collect(NavigationEventCollector(this, navController))
}
