/*
 * Hosts the browse-rewards Compose screen inside a fragment. onCreateView builds a ComposeView
 * whose content is BrowseRewardsScreen wrapped in applyTsmcTheme, fed by a Koin-provided
 * BrowseRewardsViewModel and by values read from the view's context. The screen name is resolved
 * from string resources in onAttach and exposed through the screenName override, so it can only be
 * read after the fragment is attached.
 */
package com.caltano.tsmc.rewards.browserewards

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import app.session4.BaseFragment
import rewards.browse.BrowseRewardsScreen
import rewards.browse.BrowseRewardsViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import sysnify.com.luckyrelationshop.R
import app.theme2.applyTsmcTheme
import app.di5.getActionBarHeight
import app.device.ContextUtils

class TSMCBrowseRewardsFragment : BaseFragment() {
    /**
     * Koin resolves this lazily on first access and scopes it to this fragment's lifecycle.
     */
    val viewModel: BrowseRewardsViewModel by viewModel()
    private lateinit var _screenName: String

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // getString needs an attached context, so this runs here and not when the fragment is
        // constructed.
        _screenName = getString(R.string.tsmc_browse_rewards_fragment_screen_name)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // The ComposeView is returned as the fragment's root view, and its own context is read for
        // the values passed to the screen.
        return ComposeView(requireContext()).also { composeView ->
            composeView.setContent {
                applyTsmcTheme {
                    BrowseRewardsScreen(
                        vm = viewModel,
                        imageDensity = ContextUtils.localizedString(composeView.context),
                        deviceClass = ContextUtils.deviceString(composeView.context),
                        contentMaxWidthDp = composeView.context.getActionBarHeight(),
                    )
                }
            }
        }
    }

    override val screenName: String
        get() = _screenName
}
