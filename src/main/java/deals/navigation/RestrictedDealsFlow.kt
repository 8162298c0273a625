/*
 * Top-level navigator for the restricted deals flow, passing NoOpNavigation as the result of every
 * pop. It starts only on RestrictedDealsStart, which pushes the deals list. Restricted-home
 * actions then drive the stack: deal taps push details, ad taps push deeplink or URL screens, Idle
 * and source actions pop one screen, and back clears the stack.
 */
package deals.navigation

import app.dealdetails.DealDetailsAction
import app.deals.restricted.DealsHomeRestrictedAction
import app.navigation.BaseNavigationController
import app.navigation.DeeplinkScreen
import app.navigation.NavigationIntent
import app.navigation.NavigationResult
import app.navigation.NavigationType
import app.navigation.NoOpNavigation
import app.navigation.UrlScreen
import app.ads5.ActionType
import kotlinx.coroutines.CoroutineDispatcher
import mvi.ExternalEvent

class RestrictedDealsFlow(
    coroutineDispatcher: CoroutineDispatcher
) : BaseNavigationController<NoOpNavigation>(coroutineDispatcher, NoOpNavigation) {

    override fun onResult(result: NavigationResult) {
        // No results expected here.
    }

    override fun onUnhandledEvent(externalEvent: ExternalEvent) {
        when (externalEvent) {
            is DealsHomeRestrictedAction.OnDealSelected -> {
                pushScreen(
                    RestrictedDealsRoute.DealDetails(externalEvent.dealId, externalEvent.upcs),
                    NavigationType.FULL_SCREEN
                )
            }

            is DealsHomeRestrictedAction.OnAdSelected -> {
                // Only NAVIGATE_DEEP and NAVIGATE_URL push a screen. NONE and UNKNOWN give null
                // and skip the popIfShowing below.
                val deployDest = when (externalEvent.adAction.actionType) {
                    ActionType.NAVIGATE_DEEP -> {
                        pushScreen(
                            DeeplinkScreen(externalEvent.adAction.url),
                            NavigationType.FULL_SCREEN,
                        )
                    }

                    ActionType.NAVIGATE_URL -> {
                        pushScreen(
                            UrlScreen(externalEvent.adAction.url),
                            NavigationType.FULL_SCREEN,
                        )
                    }

                    ActionType.NONE,
                    ActionType.UNKNOWN -> null
                }
                if (deployDest != null) {
                    popIfShowing(
                        deployDest,
                        NoOpNavigation
                    )
                }
            }

            is DealsHomeRestrictedAction.Idle, is DealDetailsAction.SourceAction -> {
                // Idle and SourceAction both remove just the top screen.
                popTopWithResult(NoOpNavigation)
            }

            is NavigationIntent.BackIntent -> {
                // Back pops every screen, unlike DealsNavigationController, which keeps the bottom
                // one.
                popAll(NoOpNavigation)
            }
        }
    }

    override fun handleEvent2(externalEvent: ExternalEvent) {
        // Any event other than RestrictedDealsStart is dropped. The start event's flag is copied
        // into DealsList, so a true value reaches the list screen.
        when (externalEvent) {
            is RestrictedDealsStart -> {
                pushScreen(
                    RestrictedDealsRoute.DealsList(
                        shouldShowEAIVSuccess = externalEvent.shouldShowEAIVSuccess,
                    ),
                    NavigationType.FULL_SCREEN,
                )
            }

            else -> return
        }
    }
}
