/*
 * Shows the Compose rewards screen inside a fragment and handles its navigation callbacks.
 * onCreateView gives RewardsScreen the view model, the injected host, device strings and the
 * fragment itself as its RewardsActions target. Every callback except claimReward turns into one
 * RewardsNavigation direction passed to navigateWithPreviousScreen.
 */
package com.caltano.tsmc.rewards

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import app.session4.BaseFragment
import app.di5.getActionBarHeight
import rebates.NoOpEffects
import app.lifecycle.rememberLifecycle
import cashback.viewmodel.HistoryScreenViewModel
import app.navigation.NavigationHost
import app.offer.codec.StatefulOffer
import org.koin.android.ext.android.inject
import org.koin.androidx.compose.koinViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.qualifiers.Qualifiers
import rewards.RewardsActions
import rewards.RewardsScreen
import rewards.RewardsViewModel
import sysnify.com.luckyrelationshop.R
import theme.applyTsmcTheme
import app.platform.ContextUtils.dpToPx
import app.device.ContextUtils
import app.rewards.RewardWallet

class TSMCRewardsFragment : BaseFragment(), RewardsActions {
    
    private val rewardsViewModel: RewardsViewModel by viewModel()

    /**
     * The lazy delegate returns the same host each time, so RewardsScreen and the wallet provider
     * lambda share one instance.
     */
    private val rewardsStore: NavigationHost by inject(Qualifiers.rebatesNavigationController)

    private val offersStore: NavigationHost by inject(Qualifiers.cashbackNavigationController)

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return ComposeView(requireContext()).apply {
            // The height is the display height minus 102 dp converted by dpToPx. For example, on a
            // 2400-pixel display where dpToPx returns 306, the view is 2094 pixels tall.
            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                resources.displayMetrics.heightPixels - dpToPx(context, 102)
            )

            setContent {
                applyTsmcTheme {
                    // The provider lambda gets a HistoryScreenViewModel through koinViewModel and
                    // passes it to rememberLifecycle with rewardsStore and NoOpEffects. It then
                    // returns that view model.
                    RewardsScreen(
                        fragmentManager = childFragmentManager,
                        rebatesNavigationController = rewardsStore,
                        vm = rewardsViewModel,
                        imageDensity = ContextUtils.localizedString(context),
                        deviceClass = ContextUtils.deviceString(context),
                        nav = this@TSMCRewardsFragment,
                        provideRebatesWalletViewModel = {
                            val historyViewModel = koinViewModel<HistoryScreenViewModel>()
                            rememberLifecycle(rewardsStore, historyViewModel, NoOpEffects)
                            historyViewModel
                        },
                        bottomInsetPx = context.getActionBarHeight()
                    )
                }
            }
        }
    }

    override fun showSignIn() {
        RewardsNavigation.actions.browseRewardsAction().navigateWithPreviousScreen()
    }

    override fun selectOffer(offer: StatefulOffer) {
        // Only the id is passed, so categoryId arrives as null and requestedWalletStateId as 0.
        RewardsNavigation.actions.offerDetailsAction(offer.offer.id).navigateWithPreviousScreen()
    }

    override fun claimReward(reward: RewardWallet.StatefulReward) {
        // No action on this screen.
    }

    override fun showSignUp() {
        RewardsNavigation.actions.loadedRewardsAction().navigateWithPreviousScreen()
    }

    override fun load() {
        RewardsNavigation.actions.claimedOffersAction().navigateWithPreviousScreen()
    }

    override fun back() {
        // With no arguments given, both sortBy and categoryId arrive as null.
        RewardsNavigation.actions.offersCategoryDetailsAction().navigateWithPreviousScreen()
    }

    override fun dismiss() {
        RewardsNavigation.actions.redeemedOffersAction().navigateWithPreviousScreen()
    }

    /**
     * The name is resolved on each read, which needs the fragment to be attached to a context.
     */
    override val screenName: String
        get() = getString(R.string.tsmc_rewards_fragment_screen_name)
}
