/*
 * Registers a nested navigation graph under the route "eaiv" with landing, details and error
 * destinations, and turns screen navigation events into NavController calls. Each destination gets
 * its own delegate through Koin. It passes that delegate to rememberLifecycle with a
 * destination-specific argument, and routes system back presses and screen actions into the
 * delegate's sendIntent. handleNavigationEffect reads the navigation type and event carried by a
 * ScreenNavigationEvent, then navigates to, pops or clears these same routes. The graph route and
 * the clear-stack target are both the literal "eaiv", so the two must stay equal.
 */
package app.ageverification2

import age.verification.composable.AndroidAgeVerificationErrorScreen
import age.verification.composable.AndroidAgeVerificationLandingScreen
import age.verification.composable.AndroidAgeVerificationDetailsScreen
import ageverification.AgeVerificationDetailsAction
import ageverification.AgeVerificationDetailsDelegate
import ageverification.AgeVerificationDetailsEffect
import ageverification.AgeVerificationEffectDelegate
import ageverification.AgeVerificationEvent
import ageverification.AgeVerificationFieldDelegate
import ageverification.AgeVerificationFlowDelegate
import ageverification.AgeVerificationFlowState
import ageverification.AgeVerificationNoEffect
import ageverification.Initial
import app.carousel.AgeVerificationCarousel
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.ui.graphics.vector.rememberVectorPainter
import ageverification.navigation.NavigationEvent
import androidx.activity.compose.BackHandler
import androidx.compose.ui.res.stringResource
import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import androidx.navigation.navigation
import app.composables.ScaffoldWithTopBar
import app.lifecycle.rememberLifecycle
import app.navigation.NavigationHost
import app.navigation.NavigationType
import app.navigation.ScreenNavigationEvent
import app.resources.R
import app.snackbar.TopBar
import org.koin.androidx.compose.koinViewModel

internal fun NavGraphBuilder.addAgeVerificationNavigation(
    navigationController: NavigationHost,
    appName: String,
) {
    // Landing is the start destination, so navigating to "eaiv" itself opens the landing screen
    // first.
    navigation(
        startDestination = Route.LandingRoute.path,
        route = "eaiv",
    ) {
        composable(Route.LandingRoute.path) {
            // koinViewModel scopes the delegate to this destination's back stack entry, so it
            // lives as long as that entry stays on the stack.
            val delegate: AgeVerificationDetailsDelegate = koinViewModel()
            rememberLifecycle(
                navigationController = navigationController,
                viewModel = delegate,
                arguments = AgeVerificationNoEffect(),
            )
            // Overrides system back while this screen is shown: instead of popping, the delegate
            // receives a Load event and decides what follows.
            BackHandler {
                delegate.sendIntent(
                    AgeVerificationEvent.Load,
                )
            }
            // The carousel's flow delegate is built inside a lambda, so it is resolved and passed
            // to rememberLifecycle, with a carousel argument, only when the screen invokes the
            // provider.
            AndroidAgeVerificationLandingScreen(
                appName = appName,
                screenTitle = stringResource(R.string.create_an_account_description),
                viewModel = delegate,
                provideAgeVerificationCarouselViewModel = {
                    val flowDelegate: AgeVerificationFlowDelegate = koinViewModel()
                    rememberLifecycle(
                        navigationController = navigationController,
                        viewModel = flowDelegate,
                        arguments = AgeVerificationCarousel(),
                    )
                    flowDelegate
                },
            )
        }
        composable(Route.DetailsRoute.path) {
            val effectDelegate: AgeVerificationEffectDelegate = koinViewModel()
            rememberLifecycle(
                navigationController = navigationController,
                viewModel = effectDelegate,
                arguments = AgeVerificationFlowState(),
            )
            // Back on the details screen becomes a BackAction for the delegate rather than a
            // direct pop of the back stack.
            BackHandler {
                effectDelegate.sendIntent(
                    AgeVerificationDetailsAction.BackAction,
                )
            }

            // Uses the same carousel provider as the landing screen, but a different title string.
            AndroidAgeVerificationDetailsScreen(
                viewModel = effectDelegate,
                provideAgeVerificationCarouselViewModel = {
                    val flowDelegate: AgeVerificationFlowDelegate = koinViewModel()
                    rememberLifecycle(
                        navigationController = navigationController,
                        viewModel = flowDelegate,
                        arguments = AgeVerificationCarousel(),
                    )
                    flowDelegate
                },
                appName = appName,
                screenTitle = stringResource(R.string.verify_your_details_description),
            )
        }
        composable(
            route = Route.ErrorRoute.path,
        ) {
            val delegate: AgeVerificationFieldDelegate = koinViewModel()
            rememberLifecycle(
                navigationController = navigationController,
                viewModel = delegate,
                arguments = Initial,
            )
            // Back and the top bar close action both send ShowError, so the two ways out of the
            // error screen behave identically.
            BackHandler {
                delegate.sendIntent(
                    AgeVerificationDetailsEffect.ShowError,
                )
            }
            // The top bar has an empty title and no navigation icon, leaving the close action as
            // its only control.
            ScaffoldWithTopBar(
                topBar = {
                    TopBar(
                        title = "",
                        navigationIcon = null,
                        actionIcon = rememberVectorPainter(Icons.Default.Close),
                        actionContentDescription = stringResource(R.string.end_icon_description),
                        onAction = {
                            delegate.sendIntent(AgeVerificationDetailsEffect.ShowError)
                        },
                    )
                },
            ) {
                AndroidAgeVerificationErrorScreen(delegate)
            }
        }
    }
}

/**
 * Returns the receiver unchanged in every case, so callers can chain it; if the screen is not a
 * NavigationEvent, nothing is navigated.
 */
fun ScreenNavigationEvent.handleNavigationEffect(navController: NavController): ScreenNavigationEvent {
    val navigationEvent = screen.screen as? NavigationEvent ?: return this

    // Navigation types other than the three handled below fall through to a no-op.
    when (navigationType) {
        NavigationType.FULL_SCREEN -> {
            // Each event is checked on its own; e.g. SignUp with FULL_SCREEN pushes "eaiv/landing"
            // on top of whatever is currently shown.
            if (navigationEvent is NavigationEvent.SignUp) {
                navController.navigate(Route.LandingRoute.path)
            }

            if (navigationEvent is NavigationEvent.VerifyAge) {
                navController.navigate(Route.DetailsRoute.path)
            }
            if (navigationEvent is NavigationEvent.ErrorScreen) {
                navController.navigate(Route.ErrorRoute.path)
            }
            if (navigationEvent is NavigationEvent.Settings2) {
                // No navigation for this event.
            }
        }

        NavigationType.DISMISS -> {
            // Pops only the top entry, e.g. from details back to landing when landing lies beneath
            // it.
            navController.popBackStack()
        }

        NavigationType.CLEAR_STACK -> {
            // Removes every entry of the "eaiv" graph, the graph itself included, and discards its
            // saved state.
            navController.popBackStack(
                route = "eaiv",
                inclusive = true,
                saveState = false,
            )
        }

        else -> {}
    }

    return this
}
