/*
 * Hosts the account screen in a ComposeView and turns the screen's callbacks into navigation. Koin
 * supplies the AccountViewModel, the cashback settings view model, an external event dispatcher
 * and the navigation host chosen by the cashbackEmailNavigationController qualifier. onCreateView
 * hooks the lifecycle helper to the cashback flow, then renders the themed, centered AccountScreen
 * with this fragment as its callback target. A tap on the cashback email entry opens a standalone
 * navigation dialog in the child fragment manager. Most other callbacks navigate through
 * AccountFragmentDirections.
 */
package com.caltano.tsmc.account

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.layout.Box
import androidx.compose.ui.Alignment
import androidx.compose.ui.platform.ComposeView
import app.session4.BaseFragment
import app.session4.openExternalUrl
import app.cashback.viewmodel.CashbackSettingsViewModelHost
import app.cashback4.CashbackBalanceEnd
import app.cashback3.CashbackEmailEvent
import app.cashback3.NoEmailEffect
import cashback3.CashbackRoute
import cashback3.addCashbackEmailNavigation
import cashback3.handleEmailEffect
import cashbackgraph.CashbackGraph
import com.caltano.tsmc.platform.navigation.ExternalEventDispatcher
import com.caltano.tsmc.platform.navigation.StandaloneNavigationHostDialogFactory
import app.di5.getActionBarHeight
import geo.toLatLng
import lifecycle.rememberLifecycle
import app.store2.LatLng2
import com.caltano.tsmc.account.updateprofile.FragmentProfileData
import app.navigation.NavigationHost
import app.navigation.NavigationType
import app.navigation.ScreenAction
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.qualifiers.cashbackEmailNavigationController
import sysnify.com.luckyrelationshop.R
import theme.applyTsmcTheme

class TSMCAccountFragment :  BaseFragment(), AccountFragmentCallbacks {

    /**
     * Koin's viewModel delegate ties this view model to the fragment's ViewModelStore, so its
     * onCleared, and with it the presenter clear, runs when that store is cleared, not each time a
     * view is created.
     */
    val accountViewModel by viewModel<AccountViewModel>()

    private val flowViewModel by viewModel<CashbackSettingsViewModelHost>()
    private val navigator: ExternalEventDispatcher by inject()

    /**
     * Set in onAttach from a string resource, so reading it before attach throws an
     * uninitialized-property error.
     */
    override lateinit var screenName: String

    private val navigationFlow: NavigationHost by inject(qualifier = cashbackEmailNavigationController)

    override fun onAttach(context: Context) {
        super.onAttach(context)

        screenName = getString(R.string.tsmc_account_fragment_screen_name)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {

        return ComposeView(requireContext()).apply {
            setContent {
                // Receives the same navigationFlow that setupNavigation uses and the same
                // flowViewModel that is handed to AccountScreen, so the screen and the email
                // dialog flow share one cashback view model.
                rememberLifecycle(
                    navigationFlow = navigationFlow,
                    viewModel = flowViewModel,
                    noEmailEffect = NoEmailEffect(),
                )
                applyTsmcTheme {
                    Box(contentAlignment = Alignment.Center) {
                        // Passing this fragment as nav routes AccountScreen's callbacks to the
                        // overrides below; the top padding comes from the action bar height.
                        AccountScreen(
                            viewModel = accountViewModel,
                            cashbackEmailViewModel = flowViewModel,
                            nav = this@TSMCAccountFragment,
                            showMadeToOrder = true,
                            onCashbackEmailClick = { setupNavigation() },
                            topContentPadding = context.getActionBarHeight(),
                        )
                    }
                }
            }
        }
    }

    /**
     * Shows the cashback email flow as a dialog in childFragmentManager, starting at
     * CashbackEmailRoute with no change animations and ending at CashbackBalanceEnd.
     */
    private fun setupNavigation() {
        StandaloneNavigationHostDialogFactory.setupForFlow(
            fragmentManager = childFragmentManager,
            animateChanges = false,
            hostFragment = true,
            navigationFlow = navigationFlow,
            routeClass = CashbackGraph.Root::class,
            startRoute = CashbackRoute.CashbackEmailRoute,
            startComposable = { navController ->
                addCashbackEmailNavigation(
                    navigationController = navController,
                )
            },
            composeScreenStart = { navController ->
                handleEmailEffect(
                    navController = navController,
                )

                if (navigationType == NavigationType.DISMISS) {
                    // A DISMISS navigation type reports OnErrorDismissed to the shared cashback
                    // view model, after the email effects have been handled.
                    flowViewModel.sendIntent(CashbackEmailEvent.OnErrorDismissed)
                }
            },
            composeScreenEnd = {
                CashbackBalanceEnd
            },
        )
    }

    /**
     * Both arguments may be null: with no location, latLong is passed as null rather than
     * converted, and store search opens with only the id.
     */
    override fun onItemClicked(latLng: LatLng2?, itemId: String?) {
        AccountFragmentDirections.toTsmcStoreSearch(
            latLong = latLng?.toLatLng(),
            id = itemId,
        ).navigateWithPreviousScreen()
    }

    /** The profile row: the profile form, filled with the shown names and email. */
    override fun onKnownUserInfo(knownUserInfo: AccountContract.KnownUserInfo) {
        AccountFragmentDirections.toTsmcUpdateProfile(
            FragmentProfileData(knownUserInfo.firstName, knownUserInfo.lastName, knownUserInfo.email),
        ).navigateWithPreviousScreen()
    }

    /**
     * Does not use the fragment directions; it dispatches DismissAction through the injected
     * ExternalEventDispatcher.
     */
    override fun onCloseClicked() {
        navigator.dispatch(ScreenAction.DismissAction)
    }

    /**
     * The cancel callback leads to the app settings screen.
     */
    override fun onCancelClicked() {
        AccountFragmentDirections.toTsmcAppSettings().navigateWithPreviousScreen()
    }

    /**
     * The retry callback leads to the notification settings screen.
     */
    override fun onRetry() {
        AccountFragmentDirections.toTsmcNotificationSettings().navigateWithPreviousScreen()
    }

    /**
     * The remove callback leads to the reset password screen.
     */
    override fun onRemoveClicked() {
        AccountFragmentDirections.toTsmcResetPassword().navigateWithPreviousScreen()
    }

    /**
     * Hands the URL to the base package's openExternalUrl instead of navigating inside the app.
     */
    override fun openUrl(url: String) {
        openExternalUrl(url)
    }

    /** The phone number row: the phone number update. */
    override fun onDismissed() {
        AccountFragmentDirections.toTsmcPhoneUpdate().navigateWithPreviousScreen()
    }

}
