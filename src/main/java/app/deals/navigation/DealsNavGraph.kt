/*
 * Registers the home deals screens as a nested navigation graph and turns screen navigation events
 * into NavController calls. addHomeDealsNavigation declares three routes under the graph named
 * "home". Each detail route carries one string path argument, which is read back from the
 * back-stack entry and passed to the screen. handleNavigationEvent builds the matching concrete
 * path for a destination, then navigates, steps up or clears the graph. Both registration and
 * navigation take their route strings from DealsRoute.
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
import app.dealdetails.DealDetailsArguments
import app.dealdetails.DealDetailsEvent
import app.dealdetails.DealDetailsViewModelImpl
import app.dealdetails.DealsSource
import app.lifecycle.rememberLifecycle
import app.navigation.NavigationHost
import app.navigation.NavigationType
import app.navigation.ScreenNavigationEvent
import app.productdetails.ProductDetailsScreen.ProductDetailsContent
import app.productdetails2.ProductDetailsScreenArguments
import app.productdetails2.ProductDetailsScreenEvent
import app.productdetails2.ProductDetailsScreenViewModel
import app.routing.appendBracedPath
import app.routing.appendPath
import app.snackbar.TopBar
import deals.details.DealDetails
import deals.navigation.HomeDealsDestination
import deals.resources.R
import org.koin.androidx.compose.koinViewModel

/**
 * Must run inside a NavHost builder. The nested graph starts at the deals list route, and
 * navigationController is handed to both detail screens.
 */
fun NavGraphBuilder.addHomeDealsNavigation(navigationController: NavigationHost) {
    // The graph route "home" is the name handleNavigationEvent pops inclusively for CLEAR_STACK,
    // so renaming one requires renaming the other.
    navigation(startDestination = DealsRoute.HomeDealsRoute.path, route = "home") {
        // The list route renders HomeDealsComposables.lambda1, which ignores its entry and draws
        // nothing.
        composable(route = DealsRoute.HomeDealsRoute.path) { HomeDealsComposables.lambda1(it) }
        // The deal details route declares its braced "dealId" placeholder as a string argument.
        // koinViewModel resolves a view model scoped to this back-stack entry.
        composable(
            route =
                DealsRoute.HomeDealDetailsRoute.appendBracedPath(
                    DealsRoute.HomeDealDetailsRoute.path,
                    "dealId",
                ),
            arguments = listOf(navArgument("dealId") { type = NavType.StringType }),
        ) { backStackEntry ->
            val viewModel = koinViewModel<DealDetailsViewModelImpl>()
            // Intercepts system back so the stack is not popped directly. Back and the top-bar
            // navigation action send the same HOME_DEALS source event to the view model.
            BackHandler {
                viewModel.sendIntent(DealDetailsEvent.SourceEvent(source = DealsSource.HOME_DEALS))
            }
            ScaffoldWithTopBar(
                topBar = {
                    TopBar(
                        title = stringResource(id = R.string.deal_details_title),
                        navigationContentDescription = stringResource(id = R.string.deal_details_action),
                        onNavigation = {
                            viewModel.sendIntent(DealDetailsEvent.SourceEvent(source = DealsSource.HOME_DEALS))
                        },
                    )
                },
                content = {
                    backStackEntry.arguments?.getString("dealId")?.let {
                        // Rendered only when the dealId argument is present, so a missing argument
                        // leaves the scaffold content empty. The second argument is an empty list,
                        // and prompts go to lambda2, which renders nothing.
                        DealDetails(
                            viewModel = viewModel,
                            arguments =
                                DealDetailsArguments(
                                    dealId = it,
                                    emptyList(),
                                ),
                            navigationController = navigationController,
                            showPrompt = HomeDealsComposables.lambda2,
                        )
                    }
                },
            )
        }
        // The product details route mirrors the deal route, with a "productId" string argument and
        // its own view model.
        composable(
            route =
                DealsRoute.HomeProductDetailsRoute.appendBracedPath(
                    DealsRoute.HomeProductDetailsRoute.path,
                    "productId",
                ),
            arguments = listOf(navArgument("productId") { type = NavType.StringType }),
        ) { backStackEntry ->
            val viewModel = koinViewModel<ProductDetailsScreenViewModel>()
            // Back and the top-bar action both send Retry to the view model instead of popping the
            // stack.
            BackHandler {
                viewModel.sendIntent(ProductDetailsScreenEvent.Retry)
            }
            ScaffoldWithTopBar(
                topBar = {
                    TopBar(
                        title = stringResource(id = R.string.product_details_title),
                        navigationContentDescription = stringResource(id = R.string.product_details_action),
                        onNavigation = {
                            viewModel.sendIntent(ProductDetailsScreenEvent.Retry)
                        },
                    )
                },
                content = {
                    backStackEntry.arguments?.getString("productId")?.let {
                        // Runs before ProductDetailsContent with the host, the view model and
                        // arguments built from productId. Neither runs when productId is absent.
                        rememberLifecycle(
                            navigationController,
                            viewModel,
                            ProductDetailsScreenArguments(it),
                        )
                        ProductDetailsContent(
                            viewModel = viewModel,
                        )
                    }
                },
            )
        }
    }
}

/**
 * Returns the receiver in every branch, whether or not it navigated. Only HomeDealsDestination
 * screens with a handled navigation type lead to a NavController call.
 */
fun ScreenNavigationEvent.handleNavigationEvent(navController: NavController): ScreenNavigationEvent {
    when (val destination = screen.screen) {
        is HomeDealsDestination ->
            when (navigationType) {
                // FULL_SCREEN pushes the route for the destination subtype. Unrecognised subtypes
                // return without navigating.
                NavigationType.FULL_SCREEN -> {
                    when (destination) {
                        is HomeDealsDestination.DealsListDestination -> {
                            navController.navigate(DealsRoute.HomeDealsRoute.path)
                        }

                        is HomeDealsDestination.DealDetailsHome -> {
                            // Fills the dealId placeholder. The string built by appendPath must
                            // match the braced pattern registered for this route, or navigate
                            // finds no destination.
                            navController.navigate(
                                DealsRoute.HomeDealDetailsRoute.appendPath(
                                    DealsRoute.HomeDealDetailsRoute.path,
                                    destination.dealId,
                                ),
                            )
                        }

                        is HomeDealsDestination.ProductDetailsHome -> {
                            navController.navigate(
                                DealsRoute.HomeProductDetailsRoute.appendPath(
                                    DealsRoute.HomeProductDetailsRoute.path,
                                    destination.productId,
                                ),
                            )
                        }

                        else -> {
                            return this
                        }
                    }
                }

                NavigationType.DISMISS -> {
                    // DISMISS moves up one level from the current entry.
                    navController.navigateUp()
                }

                NavigationType.CLEAR_STACK -> {
                    // CLEAR_STACK pops back to the "home" graph inclusively, removing it and every
                    // entry above it.
                    navController.popBackStack("home", true)
                }

                else -> {
                    return this
                }
            }
        else -> {
            return this
        }
    }
    return this
}
