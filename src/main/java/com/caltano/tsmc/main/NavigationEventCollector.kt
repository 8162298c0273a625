/*
 * Collects router events and chains each through deep link routing and then the feature handlers,
 * each step taking the previous step's result.
 */
package com.caltano.tsmc.main

import androidx.navigation.NavHostController
import app.ageverification2.handleNavigationEffect
import cashback.navigation.handleNavigationAction
import app.deals.navigation.handleNavigationEvent
import app.deals.navigation.handleRestrictedDealsResult
import app.navigation.deeplink.routeDeeplink
import app.navigation.ScreenNavigationEvent
import cashback3.handleEmailEffect
import kotlinx.coroutines.flow.FlowCollector
import rebates2.handleNavigationEvent as handleRebatesEvent

/** Passes each navigation event through the feature handlers in turn. */
internal class NavigationEventCollector(
    private val activity: MainActivity,
    private val navController: NavHostController,
) : FlowCollector<ScreenNavigationEvent> {
    /**
     * A new DeepLinkOpener is built for every event, bound to activity.navController rather than
     * the Compose controller passed in.
     */
    override suspend fun emit(value: ScreenNavigationEvent) {
        // Deep link routing runs first with the router and URL handler; its result, not the
        // original event, feeds the next handler.
        val handled1 = value.routeDeeplink(
            navigationController = activity.deepLinkRouter,
            deeplinkNavigationController = activity.urlHandler,
            // A link that no deep link controller routes is one of the main nav graph's (the fragment screens').
            handleLegacyDeeplink = DeepLinkOpener(activity.navController)::openDeepLink,
        )
        // The feature handlers all use the Compose controller given to this collector and run in
        // this fixed order.
        val handled2 = handled1.handleNavigationEvent(navController)
        val handled3 = handled2.handleNavigationEffect(navController)
        val handled4 = handled3.handleRestrictedDealsResult(navController)
        val handled5 = handled4.handleRebatesEvent(navController)
        val handled6 = handled5.handleNavigationAction(navController)
        // The last handler's result is discarded.
        handled6.handleEmailEffect(navController)
    }
}
