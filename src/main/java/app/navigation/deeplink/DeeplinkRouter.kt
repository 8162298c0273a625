/*
 * Routes deeplink screens from a navigation event. Only FULL_SCREEN events whose screen is a
 * DeeplinkScreen go to the deeplink controller. If the controller reports failure, the host
 * navigates back and the url goes to the legacy handler.
 */
package app.navigation.deeplink

import app.navigation.DeeplinkNavigationController
import app.navigation.DeeplinkScreen
import app.navigation.NavigationHost
import app.navigation.NavigationIntent
import app.navigation.NavigationType
import app.navigation.ScreenNavigationEvent

fun ScreenNavigationEvent.routeDeeplink(
    navigationController: NavigationHost,
    deeplinkNavigationController: DeeplinkNavigationController,
    handleLegacyDeeplink: (String) -> Unit,
) = apply {
    val screen = this.screen.screen
    if (screen !is DeeplinkScreen) {
        return@apply
    }
    // Other navigation types, and non-deeplink screens, cause no calls; apply still returns the
    // event unchanged.
    when (navigationType) {
        NavigationType.FULL_SCREEN -> {
            val routed = deeplinkNavigationController.route(screen.url)
            // On failure, the back intent is dispatched before the legacy handler receives the
            // same url.
            if (!routed) {
                navigationController.dispatchEvent(NavigationIntent.BackIntent)
                handleLegacyDeeplink(screen.url)
            }
        }
        else -> {}
    }
}
