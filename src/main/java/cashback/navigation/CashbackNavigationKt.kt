/*
 * Registers the cashback screens as a nested navigation graph and turns cashback navigation events
 * into NavController calls. The graph has three destinations: the balance screen with and without
 * a deeplinkUri argument, and the sent screen. Each destination gets its view model from Koin and
 * sends system back presses to it. handleNavigationAction maps events whose screen is a
 * CashbackNavigation onto navigate or popBackStack, using the same CashbackRoute paths as the
 * graph.
 */
package cashback.navigation

import androidx.activity.compose.BackHandler
import androidx.compose.ui.res.stringResource
import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavType
import androidx.navigation.compose.composable
import androidx.navigation.navArgument
import androidx.navigation.navigation
import app.cashback.balance.AndroidCashbackBalanceScreen
import app.cashback.composable.AndroidCashbackSentScreen
import app.cashback.sent.CashbackSentAction
import app.cashback.sent.CashbackSentIntent
import app.cashback.viewmodel.CashbackPreviewViewModelHost
import app.cashback.viewmodel.CashbackViewModelHost
import androidx.compose.material.Scaffold
import app.navigation.NavigationHost
import app.navigation.NavigationType
import app.navigation.ScreenNavigationEvent
import app.routing.appendOptionalQueryPath
import app.routing.appendQuery
import app.snackbar.TopBar
import cashback.email.CashbackNavigation
import cashback.resources.R
import cashback2.CashbackEffect
import cashback2.DeeplinkAction
import org.koin.androidx.compose.koinViewModel

fun NavGraphBuilder.addCashbackNavigation(
    navigationController: NavigationHost,
) {
    // The graph is registered under route "cashback", which CLEAR_STACK pops inclusively; the
    // balance path is its start destination.
    navigation(
        startDestination = CashbackRoute.CashbackBalanceRoute.getPath(),
        route = "cashback",
    ) {
        composable(
            route = CashbackRoute.CashbackBalanceRoute.getPath(),
        ) {
            val viewModel: CashbackViewModelHost = koinViewModel()
            // BackHandler replaces the default back press, so leaving this screen depends on how
            // the view model handles the intent.
            BackHandler {
                viewModel.sendIntent(CashbackEffect.CashbackEffectCopyEmail)
            }
            AndroidCashbackBalanceScreen(viewModel, navigationController, DeeplinkAction(""))
        }

        // The same screen is registered again on the balance path, extended with an optional
        // deeplinkUri string argument.
        composable(
            route = CashbackRoute.CashbackBalanceRoute.appendOptionalQueryPath(CashbackRoute.CashbackBalanceRoute.getPath(), "deeplinkUri"),
            arguments = listOf(
                navArgument("deeplinkUri") {
                    type = NavType.StringType
                },
            ),
        ) { backStackEntry ->
            val viewModel: CashbackViewModelHost = koinViewModel()
            BackHandler {
                viewModel.sendIntent(CashbackEffect.CashbackEffectCopyEmail)
            }
            // A missing argument falls back to an empty string, the same value the plain balance
            // destination passes.
            AndroidCashbackBalanceScreen(viewModel, navigationController, DeeplinkAction(backStackEntry.arguments?.getString("deeplinkUri") ?: ""))
        }
        composable(
            route = CashbackRoute.CashbackSentRoute.getPath(),
        ) {
            val viewModel: CashbackPreviewViewModelHost = koinViewModel()
            BackHandler {
                viewModel.sendIntent(CashbackSentAction.Back)
            }
            // The close button in the top bar sends the same Back action as the system back press.
            Scaffold(
                topBar = {
                    TopBar(
                        title = stringResource(R.string.title_cashback_sent),
                        navigationContentDescription = stringResource(R.string.close),
                        onNavigation = { viewModel.sendIntent(CashbackSentAction.Back) },
                    )
                },
                content = {
                    AndroidCashbackSentScreen(
                        appController = navigationController,
                        arguments = CashbackSentIntent(),
                        viewModel = viewModel
                    )
                },
            )
        }
    }
}

/**
 * Returns the event unchanged in every case; the navigation is a side effect on navController.
 */
fun ScreenNavigationEvent.handleNavigationAction(navController: NavController): ScreenNavigationEvent {
    // If screen is not managed by the navigation, return the original event.
    val screen = this.screen.screen as? CashbackNavigation ?: return this

    // Only FULL_SCREEN checks which cashback screen was requested; DISMISS and CLEAR_STACK act on
    // the back stack whatever the screen, and other types do nothing.
    when (navigationType) {
        NavigationType.FULL_SCREEN -> {
            when (screen) {
                is CashbackNavigation.CashbackBalance ->
                    navController.navigate(
                        route = CashbackRoute.CashbackBalanceRoute.appendQuery(
                            CashbackRoute.CashbackBalanceRoute.getPath(),
                            listOf("deeplinkUri" to screen.deeplinkUri),
                        ),
                    )
                // Dismiss navigates forward to the sent screen rather than popping.
                CashbackNavigation.Dismiss -> navController.navigate(
                    CashbackRoute.CashbackSentRoute.getPath(),
                )
            }
        }
        NavigationType.DISMISS -> navController.popBackStack()
        // Pops up to and including the "cashback" graph, so balance and sent are both removed and
        // whatever came before the cashback flow is shown.
        NavigationType.CLEAR_STACK -> navController.popBackStack("cashback", true)
        else -> Unit
    }
    return this
}
