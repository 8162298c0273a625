/*
 * Registers a nested "rebates" navigation graph with a list destination and a details destination,
 * and maps rebate navigation events onto NavController calls. The details destination reads a
 * rebateId path argument and a deeplinkUri query string and gets its view model from Koin. It
 * sends the Idle intent on both a system back press and the top bar's navigation action.
 * handleNavigationEvent acts only when the event's screen is a RebatesDestination and returns the
 * receiver in both branches, so callers can chain it.
 */
package rebates2

import androidx.activity.compose.BackHandler
import androidx.compose.ui.res.stringResource
import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavType
import androidx.navigation.compose.composable
import androidx.navigation.navArgument
import androidx.navigation.navigation
import androidx.compose.material.Scaffold
import app.navigation.NavigationHost
import app.navigation.NavigationType
import app.navigation.ScreenNavigationEvent
import app.rebate.RebateCategoryState
import app.rebate.RebateDeeplink
import app.routing.appendPathAndQuery
import app.routing.buildRoute
import app.snackbar.TopBar
import cashback.viewmodel.CashbackScreenViewModel
import org.koin.androidx.compose.koinViewModel
import rebates.navigation.RebatesDestination
import rebates.resources.StringResources

fun NavGraphBuilder.addRebatesNavigation(navigationController: NavigationHost) {
    navigation(
        startDestination = RebatesRoute.RebatesListRoute.path,
        route = "rebates",
    ) {
        composable(
            route = RebatesRoute.RebatesListRoute.path,
        ) {
        }
        // The route pattern comes from buildRoute, which combines the details path with "rebateId"
        // as an argument and "deeplinkUri" as a query string; both are declared as string
        // arguments below.
        composable(
            route = RebatesRoute.RebateDetailsRoute.buildRoute(
                RebatesRoute.RebateDetailsRoute.path,
                arguments = listOf("rebateId"),
                queryStrings = listOf("deeplinkUri")
            ),
            arguments = listOf(
                navArgument("rebateId") { type = NavType.StringType },
                navArgument("deeplinkUri") { type = NavType.StringType },
            ),
            content = { backStackEntry ->
                val viewModel: CashbackScreenViewModel = koinViewModel()
                BackHandler {
                    // While this destination is composed, BackHandler replaces default back
                    // navigation, so a back press sends Idle to the view model instead of popping
                    // the stack.
                    viewModel.sendIntent(RebateCategoryState.Idle)
                }
                Scaffold(
                    topBar = {
                        TopBar(
                            title = stringResource(StringResources.title),
                            navigationContentDescription = stringResource(StringResources.closeContentDescription),
                            onNavigation = {
                                viewModel.sendIntent(RebateCategoryState.Idle)
                            },
                        )
                    }
                ) {
                    // If rebateId is absent, the scaffold body renders nothing; a missing
                    // deeplinkUri becomes an empty string.
                    backStackEntry.arguments?.getString("rebateId")?.let { rebateId ->
                        RebateDetailsScreen(
                            viewModel = viewModel,
                            navigationHost = navigationController,
                            RebateDeeplink(
                                rebateId = rebateId,
                                deeplinkUri = backStackEntry.arguments?.getString("deeplinkUri") ?: "",
                            )
                        )
                    }
                }
            }
        )
    }
}

public fun ScreenNavigationEvent.handleNavigationEvent(
    navController: NavController,
): ScreenNavigationEvent {
    // Events for screens that are not a RebatesDestination cause no navigation.
    return when (val destination = screen.screen) {
        is RebatesDestination -> {
            when (navigationType) {
                // Overview opens the list route; details appends the rebateId to the path and
                // deeplinkUri as a query pair; other destinations are ignored.
                NavigationType.FULL_SCREEN -> when (destination) {
                    is RebatesDestination.RebateOverview -> navController.navigate(
                        RebatesRoute.RebatesListRoute.path,
                    )
                    is RebatesDestination.RebateDetails -> navController.navigate(
                        RebatesRoute.RebateDetailsRoute.appendPathAndQuery(
                            route = RebatesRoute.RebateDetailsRoute.path,
                            queryStrings = listOf("deeplinkUri" to destination.deeplinkUri),
                            destination.rebateId
                        )
                    )
                    else -> Unit
                }
                // Dismissing pops one entry, except for RebateHome, which does nothing.
                NavigationType.DISMISS -> {
                    when (destination) {
                        is RebatesDestination.RebateHome -> Unit
                        else -> navController.popBackStack()
                    }
                }
                // Pops back to and including the nested "rebates" graph, removing the whole
                // rebates flow from the stack.
                NavigationType.CLEAR_STACK -> navController.popBackStack(
                    route = "rebates",
                    inclusive = true,
                )
                else -> Unit
            }
            this
        }
        else -> this
    }
}
