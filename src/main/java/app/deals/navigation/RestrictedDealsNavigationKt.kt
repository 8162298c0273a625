/*
 * Registers a nested navigation graph for the restricted deals list and deal details screens, and
 * turns screen navigation events into NavController calls on that graph. The builder extension
 * sets up two composable destinations, each with a Koin view model, a top bar and a back handler
 * that send events to that view model. The ScreenNavigationEvent extension casts the event's
 * screen to the restricted deals type, navigates, pops or clears based on the navigation type, and
 * always returns the event it was given.
 */
package app.deals.navigation

import androidx.activity.compose.BackHandler
import androidx.compose.ui.res.stringResource
import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavType
import androidx.navigation.compose.composable
import androidx.navigation.navArgument
import androidx.navigation.navigation
import app.composables.ScaffoldWithTopBar
import app.deals.resources.R
import app.deals.restricted.DealsHomeRestrictedArguments
import app.deals.restricted.DealsHomeRestrictedEvent
import app.deals.restricted.DealsHomeRestrictedViewModelWrapper
import deals.navigation.RestrictedDealsRoute as RestrictedDealsScreen
import app.dealdetails.DealDetailsArguments
import app.dealdetails.DealDetailsEvent
import app.dealdetails.DealDetailsViewModelImpl
import app.dealdetails.DealsSource
import app.navigation.NavigationHost
import app.navigation.NavigationType
import app.navigation.ScreenNavigationEvent
import app.routing.appendBracedPath
import app.routing.appendOptionalQueryPath
import app.routing.appendPath
import app.routing.appendQuery
import app.snackbar.TopBar
import deals.details.DealDetails
import deals.restricted.DealsHomeRestrictedAndroid
import org.koin.androidx.compose.koinViewModel

/**
 * Adds the restricted deals graph, routed as "restrictedDeals", with the restricted deals list
 * and the deal details destinations.
 */
fun NavGraphBuilder.addRestrictedDealsNavigation(navigationController: NavigationHost) {
    // The list route is the graph's start destination, so entering "restrictedDeals" opens the
    // list first.
    val rootRoute = RestrictedDealsRoute.RestrictedDealsListRoute
    // The graph route "restrictedDeals" must match the route that CLEAR_STACK pops below, or
    // clearing would not remove this graph.
    navigation(
        startDestination = rootRoute.path,
        route = "restrictedDeals",
    ) {
        // "showSuccess" is declared with a default of false, so navigating to the bare path still
        // yields a Boolean in the entry's arguments.
        composable(
            route = rootRoute.appendOptionalQueryPath(rootRoute.path, "showSuccess"),
            arguments = listOf(
                navArgument("showSuccess") { type = NavType.BoolType; defaultValue = false },
            ),
        ) { entry ->
            val viewModel = koinViewModel<DealsHomeRestrictedViewModelWrapper>()
            // System back is overridden here to send Retry to the view model instead of popping
            // the back stack directly.
            BackHandler { viewModel.sendIntent(DealsHomeRestrictedEvent.Retry) }
            // The top bar's navigation action sends the same Retry event as system back, so both
            // exits behave alike.
            ScaffoldWithTopBar(
                topBar = {
                    TopBar(
                        title = stringResource(R.string.a_11y_title),
                        navigationContentDescription = stringResource(R.string.a_11y_icon_button_social_media_button),
                        onNavigation = {
                            viewModel.sendIntent(DealsHomeRestrictedEvent.Retry)
                        },
                    )
                },
                content = {
                    val success = entry.arguments?.getBoolean("showSuccess")
                    if (success != null) {
                        // The screen is shown only when the entry has arguments; with the default,
                        // success is false rather than null.
                        DealsHomeRestrictedAndroid(
                            viewModel,
                            DealsHomeRestrictedArguments(null, success),
                            navigationController,
                            RestrictedDealsComposables.lambda1,
                        )
                    }
                },
            )
        }
        // The details route takes the deal id as a required path segment rather than a query.
        val detailsRoute = RestrictedDealsRoute.RestrictedDealDetailsRoute
        // "dealId" is a String argument with no default, so a details route without an id fails to
        // match this destination.
        composable(
            route = detailsRoute.appendBracedPath(detailsRoute.path, "dealId"),
            arguments = listOf(
                navArgument("dealId") { type = NavType.StringType },
            ),
        ) { entry ->
            val viewModel = koinViewModel<DealDetailsViewModelImpl>()
            // Back and the top bar icon both report the restricted deals source to the view model
            // rather than popping directly.
            BackHandler {
                viewModel.sendIntent(
                    DealDetailsEvent.SourceEvent(DealsSource.RESTRICTED_DEALS),
                )
            }
            ScaffoldWithTopBar(
                topBar = {
                    TopBar(
                        title = stringResource(R.string.deal_details_title),
                        navigationContentDescription = stringResource(R.string.a_11y_icon_button_social_media_button),
                        onNavigation = {
                            viewModel.sendIntent(
                                DealDetailsEvent.SourceEvent(DealsSource.RESTRICTED_DEALS),
                            )
                        },
                    )
                },
                content = {
                    val dealId = entry.arguments?.getString("dealId")
                    if (dealId != null) {
                        // Details get an empty list as the second argument and are shown only once
                        // a non-null id is read.
                        DealDetails(
                            viewModel,
                            DealDetailsArguments(dealId, emptyList()),
                            navigationController,
                            RestrictedDealsComposables.lambda2,
                        )
                    }
                },
            )
        }
    }
}

/**
 * Returns the receiver unchanged in every case, so callers can chain it after other handlers.
 */
fun ScreenNavigationEvent.handleRestrictedDealsResult(
    navController: NavController,
): ScreenNavigationEvent {
    // Events for other screens fall through untouched without navigating.
    val route = screen.screen as? RestrictedDealsScreen
        ?: return this
    when (navigationType) {
        // FULL_SCREEN subtypes not matched here are ignored.
        NavigationType.FULL_SCREEN -> when (route) {
            is RestrictedDealsScreen.DealsList -> {
                val listRoute = RestrictedDealsRoute.RestrictedDealsListRoute
                // For shouldShowEAIVSuccess true, the pair ("showSuccess", true) is passed to
                // appendQuery, matching the optional argument the list destination declares.
                navController.navigate(
                    listRoute.appendQuery(
                        listRoute.path,
                        listOf("showSuccess" to route.shouldShowEAIVSuccess),
                    ),
                )
            }
            is RestrictedDealsScreen.DealDetails -> {
                val detailsRoute = RestrictedDealsRoute.RestrictedDealDetailsRoute
                navController.navigate(
                    detailsRoute.appendPath(detailsRoute.path, route.dealId),
                )
            }
            else -> {}
        }
        // DISMISS pops only the top entry, whatever screen it is.
        NavigationType.DISMISS -> navController.popBackStack()
        // With inclusive true, every entry of the "restrictedDeals" graph is removed, including
        // its start destination.
        NavigationType.CLEAR_STACK ->
            navController.popBackStack(
                route = "restrictedDeals",
                inclusive = true,
            )

        else -> {}
    }
    return this
}
