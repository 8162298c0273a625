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
import cashback.navigation.handleCashbackNavigation
import cashback.navigation.CashbackRoute
import cashback3.addCashbackEmailNavigation
import cashback3.handleEmailEffect
import com.google.accompanist.swiperefresh.SwipeRefresh
import com.google.accompanist.swiperefresh.rememberSwipeRefreshState
import com.caltano.feature.loyalty.merchantName
import com.caltano.tsmc.platform.navigation.StandaloneNavigationHostDialogFactory
import kotlinx.coroutines.launch
import rebates.HistoryScreenModel
import rebates.RebatesWalletIntent
import rebates.RebatesWalletViewState
import sysnify.com.luckyrelationshop.R
import theme.SwiftlyTheme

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
    val isGuest = vm.isGuest.value
    val isRefreshing = vm.isRefreshing.value
    val showNoInternetError = vm.showNoInternetError.value
    val showLoadError = vm.showLoadError.value
    val showActionError = vm.showActionError.value
    val loyaltyState = vm.loyaltyState.value
    val activeOffers = vm.activeOffers.value
    val archivedOffers = vm.archivedOffers.value

    // Set only by the navigation events collected below. It is held with remember, so it goes back
    // to false when this composable leaves composition.
    var showCashbackBalance by remember { mutableStateOf(false) }

    // Handle navigation to Cashback Balance
    LaunchedEffect(Unit) {
        // Keyed on Unit, so collection starts once and is not restarted if a different
        // rebatesNavigationController is passed in later.
        rebatesNavigationController.events().collect { event ->
            val category = event.path().category
            // FULL_SCREEN opens and DISMISS closes the balance dialog. Any other navigation type,
            // or another category, leaves the flag unchanged.
            if (event.navigationType() == NavigationType.FULL_SCREEN && category is CashbackNavigation.CashbackBalance) {
                showCashbackBalance = true
            }
            if (event.navigationType() == NavigationType.DISMISS && category is CashbackNavigation.CashbackBalance) {
                showCashbackBalance = false
            }
        }
    }

    val navigationViewModel = provideRebatesWalletViewModel()

    // Show Cashback Balance if navigation event occurred
    if (showCashbackBalance) {
        // Both the dismiss and back callbacks dispatch RefreshIntent, so the rebates wallet
        // reloads after the cashback balance closes. Back also calls nav.back().
        StandaloneNavigationHostDialogFactory.show(
            fragmentManager = fragmentManager,
            statusBarLightContent = false,
            onDismissRequestDismiss = true,
            navigationHost = rebatesNavigationController,
            navigationPath = CashbackNavigation.CashbackBalance::class,
            onDismissCallback = {
                navigationViewModel.dispatch(RebatesWalletIntent.RefreshIntent)
            },
            onBackNavigationCallback = {
                navigationViewModel.dispatch(RebatesWalletIntent.RefreshIntent)
                nav.back()
            },
            start = CashbackRoute.CashbackBalanceRoute,
            addNavigation = { navController ->
                addCashbackEmailNavigation(navController)
                addCashbackNavigation(navController)
            },
            handleNavigationAction = { navController ->
                handleEmailEffect(navController)
                handleCashbackNavigation(navController)
            },
            rememberSharedViewModel = {
                CashbackBalanceStart("")
            },
            gateway = false
        )
    }

    // Until the rebates view model emits, the rewards content gets a default
    // RebatesWalletViewState.
    val rebatesWalletState = navigationViewModel.viewState.collectAsState(initial = RebatesWalletViewState())

    // Handle one-shot events: each event is consumed only once
    val event = vm.events.value?.let { wrapper ->
        if (wrapper.hasBeenHandled) {
            null
        } else {
            // Marking the wrapper as handled during composition means the when-block below acts on
            // the event once. Later recompositions get null and take the else branch, so the same
            // navigation is not repeated.
            wrapper.hasBeenHandled = true
            wrapper.peekContent()
        }
    }
    val offerCounts = vm.offerCounts.value
    when (event) {
        is LoyaltyContract.ShowRedeemed -> nav.back()
        is LoyaltyContract.ShowFaq -> nav.load()
        is LoyaltyContract.ShowCashback -> nav.dismiss()
        is LoyaltyContract.ShowHelp -> nav.showSignUp()
        is LoyaltyContract.ShowSupport -> nav.showSignIn()
        is LoyaltyContract.ShowOfferDetails -> nav.selectOffer(event.offer)
        is LoyaltyContract.ShowReward -> nav.claimReward(event.offer)
        else -> Unit
    }

    // This runs on every recomposition, not only the first.
    vm.setImageDensity(imageDensity)

    val scaffoldState = rememberBottomSheetScaffoldState()
    val scope = rememberCoroutineScope()

    applyTsmcTheme {
        // With sheetPeekHeight at 0.dp the collapsed sheet takes no height. It is shown only after
        // onCardClick expands it.
        BottomSheetScaffold(
            sheetContent = {
                BarcodeSheetContent(loyaltyState?.loyaltyData?.merchantName ?: "")
            },
            scaffoldState = scaffoldState,
            sheetShape = RoundedCornerShape(
                topStart = dimensionResource(R.dimen.tsmc_bottom_sheet_header_padding),
                topEnd = dimensionResource(R.dimen.tsmc_bottom_sheet_header_padding),
            ),
            sheetPeekHeight = 0.dp,
        ) {
            Box {
                SwipeRefresh(
                    state = rememberSwipeRefreshState(isRefreshing),
                    onRefresh = { vm.refresh(imageDensity) },
                ) {
                    Surface(color = SwiftlyTheme.colors.background) {
                        // isGuest is nullable. While it is null the Surface draws nothing, neither
                        // sign-up nor rewards content.
                        when (isGuest) {
                            // bottomInsetPx is in pixels and dividing by density gives dp. For
                            // example, 84 px at density 2.0 becomes 42 dp.
                            true -> RewardsSignUpContent(
                                bottomPadding = (bottomInsetPx / LocalDensity.current.density).dp,
                                onSignUpClick = vm::userRequestedSignUp,
                                onSignInClick = vm::userRequestedSignIn,
                            )
                            false -> RewardsScreenContent(
                                loyaltyState = loyaltyState,
                                activeOffers = activeOffers,
                                archivedOffers = archivedOffers,
                                offerCounts = offerCounts,
                                imageDensity = imageDensity,
                                deviceClass = deviceClass,
                                onRewardsClick = vm::userRequestedRewards,
                                onRewardClick = vm::userRequestedRewardDetails,
                                onRewardUpdate = { vm.updateReward(it, imageDensity) },
                                onClaimedOffersClick = vm::userRequestedClaimedOffers,
                                onRedeemedOffersClick = vm::userRequestedRedeemedOffers,
                                onClaimMoreOffersClick = vm::userRequestedClaimMoreOffers,
                                onViewAllRewardsClick = vm::userRequestedRewards,
                                onLoadedRewardsClick = vm::userRequestedLoadedRewards,
                                onViewAllClaimedOffersClick = vm::userRequestedClaimedOffers,
                                onOfferClick = vm::userRequestedOfferDetails,
                                bottomPadding = (bottomInsetPx / LocalDensity.current.density).dp,
                                isRebatesEnabled = vm.isRebatesEnabled,
                                onRetry = { vm.refresh(imageDensity) },
                                onCardClick = {
                                    // Toggle the bottom sheet between collapsed and expanded
                                    scope.launch {
                                        // expand and collapse are suspend calls, so the toggle has
                                        // to run in a coroutine from the remembered scope.
                                        if (scaffoldState.bottomSheetState.isCollapsed) {
                                            scaffoldState.bottomSheetState.expand()
                                        } else {
                                            scaffoldState.bottomSheetState.collapse()
                                        }
                                    }
                                },
                                rebatesWalletState = rebatesWalletState,
                                onRebatesRetry = {
                                    navigationViewModel.dispatch(RebatesWalletIntent.LoadIntent)
                                },
                            )
                            null -> Unit
                        }
                    }
                }
                // Drawn over the Box content only while the sheet is expanded. Collapsing the
                // sheet removes it on the next recomposition.
                if (scaffoldState.bottomSheetState.isExpanded) {
                    BarcodeSheetExpanded(
                        loyaltyState?.loyaltyData?.merchantName ?: "",
                        onClose = {
                            scope.launch {
                                // This callback exists only while the sheet is expanded, so in
                                // practice the toggle takes the collapse branch.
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
        // Only one dialog shows at a time. No-internet wins over a load error, which wins over an
        // action error. Every dialog clears through userRequestedDismissError.
        showNoInternetError -> {
            SwiftlyAlertDialog(
                title = stringResource(R.string.swiftly_framework_no_internet),
                body = stringResource(R.string.swiftly_framework_no_internet_body),
                onPrimaryButtonClick = vm::userRequestedDismissError,
                onCancelClick = vm::userRequestedDismissError,
            )
        }
        showLoadError -> {
            SwiftlyAlertDialog(
                title = stringResource(R.string.swiftly_framework_generic_error_title),
                body = stringResource(R.string.swiftly_framework_generic_error_body),
                onPrimaryButtonClick = vm::userRequestedDismissError,
                onCancelClick = vm::userRequestedDismissError,
            )
        }
        showActionError -> {
            SwiftlyAlertDialog(
                title = stringResource(R.string.swiftly_framework_generic_error_title),
                body = stringResource(R.string.swiftly_framework_generic_error_body),
                onPrimaryButtonClick = vm::userRequestedDismissError,
                onCancelClick = vm::userRequestedDismissError,
            )
        }
    }
}
