/*
 * Posts an initial deep link intent to the activity's router, then suspends collecting the
 * router's events, handing each to NavigationEventCollector.
 */
package com.caltano.tsmc.main

import androidx.navigation.NavHostController
import app.navigation.NavigationIntent

internal suspend fun MainActivity.collectDeepLinks(navController: NavHostController) {
    deepLinkRouter.handleEvent(
        NavigationIntent.DeeplinkIntent(NoOpExternalEvent()),
    )
    deepLinkRouter.events.collect(NavigationEventCollector(this, navController))
}
