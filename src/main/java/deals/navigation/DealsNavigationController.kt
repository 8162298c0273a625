/*
 * Top-level deals navigator that turns deals-home and deal-detail actions into stack changes. Deal
 * and product taps become full-screen pushes, ad taps become deeplink or URL screens, and back
 * unwinds to the first screen. A restricted-deals tap is paired with the age-verification host.
 * When that host reports success, onResult dispatches RestrictedDealsStart, which is paired with
 * the restricted-deals host, so verification comes before the restricted flow.
 */
package deals.navigation

import app.ads5.ActionType
import ageverification.navigation.NavigationResult as AgeVerificationResult
import app.dealdetails.DealDetailsAction
import app.navigation.BaseNavigationController
import app.navigation.DeeplinkScreen
import app.navigation.NavigationHost
import app.navigation.NavigationIntent
import app.navigation.NavigationResult
import app.navigation.NavigationType
import app.navigation.UrlScreen
import deals.home.DealsHomeAction
import kotlinx.coroutines.CoroutineDispatcher
import mvi.ExternalEvent

class DealsNavigationController(
    coroutineDispatcher: CoroutineDispatcher,
    ageVerificationNavigationControllerProvider: () -> NavigationHost,
    restrictedDealsNavigationControllerProvider: () -> NavigationHost
) : BaseNavigationController<NavigationTarget>(coroutineDispatcher, NavigationTarget.Hidden) {

    /**
     * Pairs each event class with a provider lambda for a NavigationHost: the age-verification
     * host first, then the restricted-deals host.
     */
    init {
        navigateTo(
            DealsHomeAction.RestrictedDealsClicked::class,
            ageVerificationNavigationControllerProvider,
        )

        navigateTo(
            RestrictedDealsStart::class,
            restrictedDealsNavigationControllerProvider,
        )
    }

    private fun popToRoot() {
        // Pops every screen above the bottom one, topmost first, each with Hidden. For example,
        // the stack [list, details, product] pops product and then details, leaving list. With
        // zero or one screen nothing happens. The slice is taken from a copy, so the pops do not
        // disturb the iteration.
        if (getScreenStackCopy().size > 1) {
            getScreenStackCopy().subList(1, getScreenStackCopy().size).reversed().forEach {
                popIfShowing(it.id, NavigationTarget.Hidden)
            }
        }
    }

    /**
     * Only age-verification success is acted on, and its shouldShowSuccess flag is forwarded in
     * RestrictedDealsStart. Any other result is ignored.
     */
    override fun onResult(result: NavigationResult) {
        when (result) {
            is AgeVerificationResult.Success -> {
                dispatchEvent(RestrictedDealsStart(result.shouldShowSuccess))
            }
        }
    }


    override fun onUnhandledEvent(externalEvent: ExternalEvent) {
        when (externalEvent) {
            is DealsHomeAction.DealSelected -> {
                pushScreen(
                    HomeDealsDestination.DealDetailsHome(externalEvent.dealId, externalEvent.upcs),
                    NavigationType.FULL_SCREEN
                )
            }

            is DealsHomeAction.AdSelected -> {
                // NAVIGATE_DEEP and NAVIGATE_URL push a deeplink or URL screen for the ad's url.
                // NONE and UNKNOWN push nothing and leave deployDest null.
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
                // popIfShowing runs only when a screen was pushed, and it gets the push result
                // with Hidden.
                if (deployDest != null) {
                    popIfShowing(
                        deployDest,
                        NavigationTarget.Hidden
                    )
                }
            }

            is DealDetailsAction.ProductSelected -> {
                pushScreen(
                    HomeDealsDestination.ProductDetailsHome(externalEvent.productId),
                    NavigationType.FULL_SCREEN
                )
            }

            is DealsHomeAction.EmptyAction -> {
                // EmptyAction pops the top screen with Visible, while SourceAction below pops with
                // Hidden.
                popTopWithResult(NavigationTarget.Visible)
            }

            is DealDetailsAction.SourceAction -> {
                popTopWithResult(NavigationTarget.Hidden)
            }

            is NavigationIntent.BackIntent -> {
                // Back keeps the bottom screen, unlike the restricted flow's back, which pops
                // everything.
                popToRoot()
            }
        }
    }

    /**
     * A DeeplinkIntent is unwrapped, and its inner event takes the same path as an unhandled
     * event. Every other event opens the deals list full screen.
     */
    override fun handleEvent2(externalEvent: ExternalEvent) {
        when (externalEvent) {
            is NavigationIntent.DeeplinkIntent -> {
                onUnhandledEvent(externalEvent.event)
            }

            else -> {
                pushScreen(HomeDealsDestination.DealsListDestination, NavigationType.FULL_SCREEN)
            }
        }
    }
}
