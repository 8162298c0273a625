/*
 * Registers the cashback email screen as its own nested navigation graph and turns screen
 * navigation events aimed at email destinations into NavController calls. The graph and its single
 * composable are both keyed by CashbackRoute.CashbackEmailRoute: identifier names the graph and
 * getRoute names the screen inside it, so later pops can target the whole graph. Leaving the
 * screen by back press or through the top bar goes through the view model as a save intent rather
 * than popping directly.
 */
package cashback3

import androidx.activity.compose.BackHandler
import androidx.compose.ui.res.stringResource
import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import app.cashback.destination.EmailDestination
import app.cashback.viewmodel.CashbackSettingsViewModelHost
import app.cashback3.CashbackEmailEvent
import app.cashback3.NoEmailEffect
import androidx.compose.material.Scaffold
import app.navigation.NavigationHost
import app.navigation.NavigationType
import app.navigation.ScreenNavigationEvent
import app.resources.StringIds
import app.snackbar.TopBar
import org.koin.androidx.compose.koinViewModel
import unnamed.CashbackEmailScreen

fun NavGraphBuilder.addCashbackEmailNavigation(navigationController: NavigationHost) {
    val cashbackRoute = CashbackRoute.CashbackEmailRoute

    // The nested graph starts at the screen route, so navigating to the graph identifier lands on
    // the email screen.
    destination(
        NavGraphBuilder(
            provider = this@addCashbackEmailNavigation.provider,
            startDestination = cashbackRoute.getRoute(),
            route = cashbackRoute.identifier,
        ).apply {
            composable(route = cashbackRoute.getRoute()) {

                val cashbackViewModel = koinViewModel<CashbackSettingsViewModelHost>()

                // Overriding system back sends the same save intent as the top-bar navigation, so
                // both exits go through the view model.
                BackHandler {
                    cashbackViewModel.sendIntent(CashbackEmailEvent.OnSaveClicked)
                }

                Scaffold(
                    topBar = {
                        TopBar(
                            title = stringResource(StringIds.cashbackEmailTitle),
                            onNavigation = { cashbackViewModel.sendIntent(CashbackEmailEvent.OnSaveClicked) },
                            actionContentDescription = stringResource(StringIds.cashbackEmailTrailingText)
                        )
                    },
                ) {
                    CashbackEmailScreen(
                        viewModel = cashbackViewModel,
                        navigationController = navigationController,
                        navigationEffect = NoEmailEffect()
                    )
                }
            }
        }
    )
}

// Only events that target an email destination are acted on; the event is always passed on.
fun ScreenNavigationEvent.handleEmailEffect(navController: NavController): ScreenNavigationEvent {
    // Screens that are not email destinations return the event untouched before navigationType is
    // read.
    val destination = screen.screen as? EmailDestination ?: return this
    when (navigationType) {
        NavigationType.DISMISS -> navController.popBackStack()
        NavigationType.FULL_SCREEN -> when (destination) {
            EmailDestination.Success -> navController.navigate(CashbackRoute.CashbackEmailRoute.getRoute())
            else -> {}
        }

        // Pops up to the graph route inclusively, so the whole email graph leaves the back stack.
        NavigationType.CLEAR_STACK -> navController.popBackStack(
            route = CashbackRoute.CashbackEmailRoute.identifier,
            inclusive = true
        )

        else -> {}
    }
    return this
}
