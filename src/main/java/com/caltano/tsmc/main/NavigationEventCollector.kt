package com.caltano.tsmc.main

import androidx.navigation.NavHostController
import app.ageverification2.handleNavigationEffect
import app.cashback.navigation.handleNavigationAction
import app.deals.navigation.DealsNavGraph
import app.deals.navigation.handleRestrictedDealsResult
import app.navigation.deeplink.DeeplinkRouter
import app.navigation.ScreenNavigationEvent
import cashback3.handleEmailEffect
import kotlinx.coroutines.flow.FlowCollector
import rebates2.handleNavigationEvent as handleRebatesEvent

/** Passes each navigation event through the feature handlers in turn. */
internal class NavigationEventCollector(
    private val activity: MainActivity,
    private val navController: NavHostController,
) : FlowCollector<ScreenNavigationEvent> {
    override suspend fun emit(value: ScreenNavigationEvent) {
        // Order matters: each handler receives the previous handler's result, so the deeplink
        // router sees every event first and the email handler last.
        val handled1 = DeeplinkRouter.routeDeeplink(
            navigationEvent = value,
            deepLinkRouter = activity.getDeepLinkRouterOf(),
            urlHandler = activity.getUrlHandlerOf(),
            openDeepLink = DeepLinkOpener(navController)::openDeepLink,
        )
        val handled2 = DealsNavGraph.handleNavigationEvent(handled1, navController)
        val handled3 = handleNavigationEffect(handled2, navController)
        val handled4 = handleRestrictedDealsResult(handled3, navController)
        val handled5 = handleRebatesEvent(handled4, navController)
        val handled6 = handleNavigationAction(handled5, navController)
        // The final handler's result is not used after this call.
        handleEmailEffect(handled6, navController)
    }
}
