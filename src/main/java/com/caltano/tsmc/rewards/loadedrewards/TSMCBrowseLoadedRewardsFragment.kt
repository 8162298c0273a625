/*
 * Shows the loaded-rewards Compose screen in a fragment. A Koin-injected
 * BrowseLoadedRewardsViewModel and two context-derived strings are passed to
 * BrowseLoadedRewardsScreen under applyTsmcTheme, inside a ComposeView returned from onCreateView.
 * The screen name comes from string resources at attach time and is served by the screenName
 * override.
 */
package com.caltano.tsmc.rewards.loadedrewards

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import app.session4.BaseFragment
import loaded.BrowseLoadedRewardsScreen
import loaded.BrowseLoadedRewardsViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import sysnify.com.luckyrelationshop.R
import app.theme2.applyTsmcTheme
import app.device.ContextUtils

class TSMCBrowseLoadedRewardsFragment : BaseFragment() {
    /**
     * Koin creates this lazily on first access, which happens when the content set in onCreateView
     * is composed.
     */
    val viewModel: BrowseLoadedRewardsViewModel by viewModel()
    private lateinit var _screenName: String

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // This needs an attached context. Until it runs, reading screenName fails because the
        // lateinit field is still uninitialized.
        _screenName = getString(R.string.tsmc_browse_loaded_rewards_fragment_screen_name)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // The ComposeView's own context is read for the values passed to the screen.
        return ComposeView(requireContext()).also { composeView ->
            composeView.setContent {
                applyTsmcTheme {
                    BrowseLoadedRewardsScreen(
                        viewModel = viewModel,
                        imageDensity = ContextUtils.localizedString(composeView.context),
                        deviceClass = ContextUtils.deviceString(composeView.context),
                    )
                }
            }
        }
    }

    override val screenName: String
        get() = _screenName
}
