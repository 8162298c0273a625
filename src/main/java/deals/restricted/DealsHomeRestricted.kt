/*
 * Renders a restricted deals home screen from the state flows of two view models. The screen's own
 * view model drives swipe-to-refresh and a full-screen error overlay, while its carousel view
 * model supplies the deal list, the not-found state and a retry card in the bottom bar. User
 * actions flow back as intents: a refresh goes to the screen view model, and item clicks, retry
 * taps and visibility reports go to the carousel. The footer and both ad banners are drawn from
 * child view models that the screen view model holds. When the caller sets showSnackbar, a
 * snackbar overlays the bottom of the list, and the caller is notified once each time it appears.
 */
package deals.restricted

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import app.composables.Screen
import app.composables.SwipeRefreshBox
import androidx.compose.material.ExperimentalMaterialApi
import app.velriren.dealNotFoundIcon
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.rememberVectorPainter
import app.deals.DealPresentation
import app.deals.dealslist.DealItemWithWarning
import app.deals.dealslist.DealsNotFoundItem
import app.deals.dealslist.TrackCardVisibility
import app.deals.restricted.DealsHomeRestrictedEvent
import app.deals.restricted.DealsHomeRestrictedViewModel
import app.icons.VelriRen
import app.messagecard.CommonErrorCard
import app.snackbar.SnackbarParams
import app.snackbar.SwiftlySnackbar
import deals.components.DealBannerAdContainer
import deals.components.DealsHomeFooter
import deals.dealslist.DealsListAction
import deals.dealslist.DealsListViewState
import app.deals.restricted.DealsHomeRestrictedViewState
import mvi.CommonDisplayError
import mvi.DataLoadState
import theme.SwiftlyTheme

/**
 * @param title Title shown above the deals list.
 * @param errorTitle The title of the error display in the event of a UI error.
 * @param emptyMessage The message that will appear on screen after a result is returned with no deals.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun DealsHomeRestricted(
    viewModel: DealsHomeRestrictedViewModel,
    showPrompt: @Composable (CommonDisplayError) -> Unit,
    title: String? = null,
    errorTitle: String = "Network error",
    emptyMessage: String = "We were unable to find any deals. Please select another store.",
    showSnackbar: Boolean,
    snackbarIcon: ImageVector,
    snackbarIconDesc: String,
    snackbarText: String,
    snackbarIconTint: Color,
    snackbarTextStyle: TextStyle,
    snackbarTextColor: Color,
    onEiavSuccessShown: () -> Unit
) {
    // Both flows are collected with default-constructed states, so the first composition renders
    // those defaults until each flow emits.
    val state = viewModel.viewStateFlow.collectAsState(DealsHomeRestrictedViewState()).value
    val carouselState = viewModel.dealsCarouselViewModel.viewStateFlow
        .collectAsState(DealsListViewState()).value
    // The same list state feeds both TrackCardVisibility and the LazyColumn, so visibility reports
    // match the scroll position the user actually sees.
    val listState = rememberLazyListState()
    // Each change in the set of visible cards is forwarded to the carousel view model as
    // ItemsDisplayed with the reported ids.
    TrackCardVisibility(listState = listState, onVisibilityChanged = { ids ->
        viewModel.dealsCarouselViewModel.sendIntent(DealsListAction.ItemsDisplayed(ids))
    })

    // Only the screen view model's error drives the overlay; carousel errors are handled
    // separately below.
    val error = state.commonViewState.commonDisplayError
    // A null slot means Screen draws no overlay, and showPrompt decides how a non-null error is
    // presented.
    val errorSlot: (@Composable () -> Unit)? = if (error != null) {
        {
            showPrompt(error)
        }
    } else null

    // The carousel's error card is only shown for snackbar-type errors
    val passiveErrorSlot: (@Composable () -> Unit)? =
        if (carouselState.commonViewState.commonDisplayError is CommonDisplayError.SnackbarError) {
            {
                // Tapping the card retries by sending Load to the carousel view model only; the
                // screen view model is not refreshed.
                Box(modifier = Modifier.padding(16.dp)) {
                    CommonErrorCard(
                        error = errorTitle,
                        onClick = {
                            viewModel.dealsCarouselViewModel.sendIntent(DealsListAction.Load)
                        }
                    )
                }
            }
        } else null

    Screen(
        overlay = errorSlot,
        bottomBar = passiveErrorSlot,
        content = {
            val refreshingState = remember { mutableStateOf(false) }
            refreshingState.value = state.commonViewState.dataLoadState == DataLoadState.Active

            SwipeRefreshBox(
                loadingState = refreshingState,
                onRefresh = {
                    viewModel.sendIntent(DealsHomeRestrictedEvent.Refresh)
                },
                content = {
                    Column(
                        modifier = Modifier
                            .fillMaxSize()
                            .background(SwiftlyTheme.colors.background)
                    ) {
                        // The footer sits above the LazyColumn rather than inside it, so it stays
                        // fixed while the deals scroll.
                        DealsHomeFooter(viewModel.footerViewModel, title)

                        // The snackbar is this Box's second child, so BottomCenter alignment draws
                        // it over the bottom edge of the list.
                        Box(
                            modifier = Modifier.fillMaxSize(),
                            contentAlignment = Alignment.BottomCenter
                        ) {
                            LazyColumn(
                                modifier = Modifier.fillMaxSize(),
                                state = listState
                            ) {
                                // The primary banner is always the first list item, whether deals
                                // or the not-found placeholder follow it.
                                item {
                                    DealBannerAdContainer(viewModel.primaryAdsBannerViewModel)
                                }
                                // When shouldShowDealsNotFound is true, one placeholder item
                                // replaces the deals entirely, even if the deals list is not
                                // empty.
                                if (carouselState.shouldShowDealsNotFound) {
                                    item {
                                        DealsNotFoundItem(rememberVectorPainter(VelriRen.dealNotFoundIcon), emptyMessage)
                                    }
                                } else {
                                    // Items are keyed by id, and LazyColumn requires keys to be
                                    // unique, so each deal id must be distinct within the list.
                                    items(carouselState.deals, key = { it.id }) { deal ->
                                        if (deal is DealPresentation) {
                                            // Elements that are not DealPresentation still take a
                                            // keyed slot but render nothing. A click sends
                                            // ItemClick with the selected deal to the carousel.
                                            DealItemWithWarning(deal, { selected ->
                                                viewModel.dealsCarouselViewModel
                                                    .sendIntent(DealsListAction.ItemClick(selected))
                                            })
                                        }
                                    }
                                }
                                // The secondary banner and a 16dp spacer always close the list,
                                // after either the deals or the placeholder.
                                item {
                                    DealBannerAdContainer(viewModel.secondaryAdsBannerViewModel)
                                }
                                item {
                                    Spacer(modifier = Modifier.height(16.dp))
                                }
                            }

                            // Visibility is controlled entirely by the caller's showSnackbar;
                            // nothing in this function clears it.
                            if (showSnackbar) {
                                Box(modifier = Modifier.padding(8.dp)) {
                                    // The text style is copied with its color replaced, so
                                    // snackbarTextColor overrides any color already set in
                                    // snackbarTextStyle.
                                    SwiftlySnackbar(
                                        snackbarIcon,
                                        snackbarIconDesc,
                                        snackbarIconTint,
                                        null,
                                        SnackbarParams(
                                            snackbarText,
                                            snackbarTextColor,
                                            snackbarTextStyle.copy(color = snackbarTextColor)
                                        )
                                    )
                                    // This call runs once when this branch enters composition,
                                    // not on every recomposition while showSnackbar stays true.
                                    LaunchedEffect(Unit) {
                                        // If showSnackbar turns false and then true again, this
                                        // branch leaves and re-enters composition, so the callback
                                        // fires again for that new appearance.
                                        onEiavSuccessShown()
                                    }
                                }
                            }
                        }
                    }
                }
            )
        }
    )
}
