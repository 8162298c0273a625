/*
 * Renders a loyalty rewards screen from the view model's state values, turns one-shot view model
 * events into navigation callbacks, and hosts a barcode bottom sheet and error dialogs. A
 * coroutine that collects the navigation host's events sets or clears a local flag. While that
 * flag is set, a launched effect opens a standalone cashback balance flow through the fragment
 * manager. A second model, supplied by the caller, feeds rebates wallet state into the signed-in
 * content and gets refresh intents when that flow ends. The body branches on a nullable boolean:
 * true shows the anonymous layout, false the full content, and null shows nothing.
 */
package rewards

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.BottomSheetScaffold
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Surface
import androidx.compose.material.rememberBottomSheetScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.fragment.app.FragmentManager
import app.cashback4.CashbackBalanceStart
import app.navigation.NavigationHost
import app.navigation.NavigationType
import app.theme2.applyTsmcTheme
import app.ui.compose.SwiftlyAlertDialog
import cashback.email.CashbackNavigation
import cashback.navigation.addCashbackNavigation
import cashback.navigation.handleNavigationAction
import cashback.navigation.CashbackRoute
import cashback3.addCashbackEmailNavigation
import cashback3.handleEmailEffect
import com.google.accompanist.swiperefresh.SwipeRefresh
import com.google.accompanist.swiperefresh.rememberSwipeRefreshState
import app.rewards.payload
import com.caltano.tsmc.platform.navigation.StandaloneNavigationHostDialogFactory
import kotlinx.coroutines.launch
import rebates.HistoryScreenModel
import rebates.RebatesWalletIntent
import rebates.RebatesWalletViewState
import sysnify.com.luckyrelationshop.R
import theme.SwiftlyTheme

/**
 * The bottom inset arrives in pixels and is turned into dp below by dividing by the screen
 * density, so 84 px at density 2.0 gives 42.dp.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun RewardsScreen(
    fragmentManager: FragmentManager,
    rebatesNavigationController: NavigationHost,
    vm: RewardsViewModel,
    imageDensity: String,
    deviceClass: String,
    nav: RewardsActions,
    bottomInsetPx: Int = 0,
    provideRebatesWalletViewModel: @Composable () -> HistoryScreenModel,
) {
    // These values are read on each composition; the content branch, the refresh indicator and the
    // dialogs below all work from these snapshots.
    val isGuest = vm.registered.value
    val isRefreshing = vm.refreshing.value
    val showNoInternetError = vm.signUpVisible.value
    val showLoadError = vm.successVisible.value
    val showActionError = vm.signInVisible.value
    val loyaltyState = vm.detail.value
    val activeOffers = vm.activeOffers.value
    val archivedOffers = vm.archivedOffers.value

    // Only the event collector below changes this flag, and remember keeps it across
    // recompositions.
    var showCashbackBalance by remember { mutableStateOf(false) }

    // Handle navigation to Cashback Balance
    LaunchedEffect(Unit) {
        // Keyed on Unit, this collector starts once and suspends in collect until the screen
        // leaves composition. Only events whose screen is CashbackBalance count: FULL_SCREEN sets
        // the flag, DISMISS clears it, and any other navigation type leaves it unchanged.
        rebatesNavigationController.events.collect { event ->
            val category = event.screen.screen
            if (event.navigationType == NavigationType.FULL_SCREEN && category is CashbackNavigation.CashbackBalance) {
                showCashbackBalance = true
            }
            if (event.navigationType == NavigationType.DISMISS && category is CashbackNavigation.CashbackBalance) {
                showCashbackBalance = false
            }
        }
    }

    // Called on every recomposition; its model is used in the flow callbacks, for the wallet state
    // and by the cashback click handler.
    val navigationViewModel = provideRebatesWalletViewModel()

    // Show Cashback Balance if navigation event occurred
    if (showCashbackBalance) {
      // This effect runs when the branch enters composition, so recompositions while the flag
      // stays true do not open the flow again. If the flag goes false and then true, the branch
      // re-enters and the flow is shown again. Both the dismissed and cleared callbacks send a
      // refresh; clearing also calls nav.back().
      LaunchedEffect(Unit) {
        StandaloneNavigationHostDialogFactory.show(
            fm = fragmentManager,
            isDialog = false,
            isCancelable = true,
            flowController = rebatesNavigationController,
            screenToDismissFlowOn = CashbackNavigation.CashbackBalance::class,
            onFlowDismissed = {
                navigationViewModel.sendIntent(RebatesWalletIntent.RefreshIntent)
            },
            onFlowCleared = {
                navigationViewModel.sendIntent(RebatesWalletIntent.RefreshIntent)
                nav.back()
            },
            startDestination = CashbackRoute.CashbackBalanceRoute,
            navigationFlow = { navController ->
                addCashbackEmailNavigation(navController)
                addCashbackNavigation(navController)
            },
            navEventHandling = { event, navController ->
                event.handleEmailEffect(navController)
                event.handleNavigationAction(navController)
            },
            startEvent = {
                CashbackBalanceStart("")
            },
            isFullscreenFlag = false
        )
      }
    }

    // Until the wallet model emits, the content sees a default RebatesWalletViewState.
    val rebatesWalletState = navigationViewModel.viewStateFlow.collectAsState(initial = RebatesWalletViewState())

    // Handle one-shot events: each event is consumed only once
    val event = vm.offerSelection.value?.let { wrapper ->
        if (wrapper.recompositionPerformed) {
            // The wrapper was already handled in an earlier composition, so no navigation runs
            // again.
            null
        } else {
            // Setting the flag during composition makes this the only pass that acts on the
            // wrapper. For example, a ShowFaq wrapper calls nav.load() once, and the next
            // recomposition reads the same wrapper and gets null.
            wrapper.recompositionPerformed = true
            wrapper.data
        }
    }
    val offerCounts = vm.pointsByReward.value
    // Navigation is called directly from the composable body, not from an effect. Null and any
    // subtype not listed fall through to Unit.
    when (event) {
        is LoyaltyContract.ExternalData.ShowRedeemed -> nav.back()
        is LoyaltyContract.ExternalData.ShowFaq -> nav.load()
        is LoyaltyContract.ExternalData.ShowCashback -> nav.dismiss()
        is LoyaltyContract.ExternalData.ShowHelp -> nav.showSignUp()
        is LoyaltyContract.ExternalData.ShowSupport -> nav.showSignIn()
        is LoyaltyContract.ExternalData.ShowOfferDetails -> nav.selectOffer(event.offer)
        is LoyaltyContract.ExternalData.ShowReward -> nav.claimReward(event.reward)
        else -> Unit
    }

    // This runs on every recomposition of RewardsScreen, not once.
    vm.onCodeEntered(imageDensity)

    // With sheetPeekHeight set to 0.dp below, the collapsed sheet is fully hidden, and only the
    // details callback or the dim overlay toggles it.
    val scaffoldState = rememberBottomSheetScaffoldState()
    val scope = rememberCoroutineScope()

    applyTsmcTheme {
        // Both the sheet and the dim overlay show an empty payload when loyaltyState or its
        // loyaltyData is null.
        BottomSheetScaffold(
            sheetContent = {
                BarcodeSheetContent(loyaltyState?.loyaltyData?.payload ?: "")
            },
            scaffoldState = scaffoldState,
            sheetShape = RoundedCornerShape(
                topStart = dimensionResource(R.dimen.tsmc_bottom_sheet_header_padding),
                topEnd = dimensionResource(R.dimen.tsmc_bottom_sheet_header_padding),
            ),
            sheetPeekHeight = 0.dp,
        ) {
            Box {
                // The indicator follows the refreshing value read above; a pull calls the same
                // vm.onLinkClicked(imageDensity) as the retry button.
                SwipeRefresh(
                    state = rememberSwipeRefreshState(isRefreshing),
                    onRefresh = { vm.onLinkClicked(imageDensity) },
                ) {
                    Surface(color = SwiftlyTheme.colors.background) {
                        when (isGuest) {
                            // The anonymous layout gets the same pixel-to-dp bottom padding as the
                            // full content.
                            true -> RewardsScreenAnonymousContent(
                                padding = (bottomInsetPx / LocalDensity.current.density).dp,
                                onSignUpClicked = vm::onRefresh,
                                onSignInClicked = vm::onRetry,
                            )
                            // Some callbacks are shared: onSupportClicked serves both the
                            // available rewards title and block, and onLoadMore serves both the
                            // claimed offers title and block.
                            false -> RewardsScreenContent(
                                loyaltyData = loyaltyState,
                                claimedOffers = activeOffers,
                                redeemedOffers = archivedOffers,
                                rewardStateOverrides = offerCounts,
                                imageDensity = imageDensity,
                                deviceClass = deviceClass,
                                onAvailableRewardsTitleClicked = vm::onSupportClicked,
                                onRewardClicked = vm::onRewardClaimed,
                                onRewardCTAClicked = { vm.onRewardRedeemed(it, imageDensity) },
                                onClaimedOffersTitleClicked = vm::onLoadMore,
                                onRedeemedOffersTitleClicked = vm::onLoyaltyInfoClicked,
                                onClipCouponsClicked = vm::onClose,
                                onAvailableRewardsBlockClicked = vm::onSupportClicked,
                                onAddedRewardsBlockClicked = vm::onHelpClicked,
                                onClaimedOffersBlockClicked = vm::onLoadMore,
                                onOfferDetailsClicked = vm::onOfferClicked,
                                paddingValue = (bottomInsetPx / LocalDensity.current.density).dp,
                                showLoading = vm.ready,
                                onRetryClick = { vm.onLinkClicked(imageDensity) },
                                onDetailsClicked = {
                                    // Toggle the bottom sheet between collapsed and expanded
                                    scope.launch {
                                        // The state is read when the coroutine runs, so a
                                        // collapsed sheet expands and any other state collapses.
                                        if (scaffoldState.bottomSheetState.isCollapsed) {
                                            scaffoldState.bottomSheetState.expand()
                                        } else {
                                            scaffoldState.bottomSheetState.collapse()
                                        }
                                    }
                                },
                                rebatesWalletViewState = rebatesWalletState,
                                onCashbackClicked = {
                                    navigationViewModel.sendIntent(RebatesWalletIntent.BackIntent)
                                },
                            )
                            null -> Unit
                        }
                    }
                }
                // The overlay is composed only while the sheet is fully expanded. At that point
                // its dismiss toggle always takes the collapse branch.
                if (scaffoldState.bottomSheetState.isExpanded) {
                    BarcodeSheetDim(
                        loyaltyState?.loyaltyData?.payload ?: "",
                        onDismiss = {
                            scope.launch {
                                if (scaffoldState.bottomSheetState.isCollapsed) {
                                    scaffoldState.bottomSheetState.expand()
                                } else {
                                    scaffoldState.bottomSheetState.collapse()
                                }
                            }
                        },
                    )
                }
            }
        }
    }

    when {
        // The when takes only the first true case, so at most one dialog shows: no internet first,
        // then load error, then action error. Confirm and dismiss both call vm.onTermsClicked.
        showNoInternetError -> {
            SwiftlyAlertDialog(
                title = stringResource(R.string.swiftly_framework_no_internet),
                message = stringResource(R.string.swiftly_framework_no_internet_body),
                onConfirmClick = vm::onTermsClicked,
                onDismissRequest = vm::onTermsClicked,
            )
        }
        showLoadError -> {
            SwiftlyAlertDialog(
                title = stringResource(R.string.swiftly_framework_generic_error_title),
                message = stringResource(R.string.swiftly_framework_generic_error_body),
                onConfirmClick = vm::onTermsClicked,
                onDismissRequest = vm::onTermsClicked,
            )
        }
        // It uses the same generic title and body as the load error dialog, so the user cannot
        // tell the two cases apart.
        showActionError -> {
            SwiftlyAlertDialog(
                title = stringResource(R.string.swiftly_framework_generic_error_title),
                message = stringResource(R.string.swiftly_framework_generic_error_body),
                onConfirmClick = vm::onTermsClicked,
                onDismissRequest = vm::onTermsClicked,
            )
        }
    }
}
