/*
 * Abstract base fragment that shows the verify-password Compose screen. Subclasses supply
 * workflowIndex, which is passed to the screen and also compared with the biometrics integer
 * resource to set the screen's final flag. The screen name is read in onAttach, so screenName
 * throws an uninitialized-property error if read before attach.
 */
package com.caltano.tsmc.password

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.navigation.fragment.findNavController
import app.session4.BaseFragment
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.password.VerifyPasswordNavigator
import app.password.VerifyPasswordScreen
import app.password.VerifyPasswordViewModel
import sysnify.com.luckyrelationshop.R
import app.theme2.applyTsmcTheme

abstract class VerifyPasswordFragment : BaseFragment(), VerifyPasswordNavigator {

    override fun navigateBack() {
        findNavController().navigateUp()
    }

    protected abstract val workflowIndex: Int

    override fun onAttach(context: Context) {
        super.onAttach(context)
        _screenName = getString(R.string.tsmc_verify_password_screen_name)
    }

    /**
     * Koin resolves this lazily, on first access.
     */
    val viewModel: VerifyPasswordViewModel by viewModel()
    private lateinit var _screenName: String

    override val screenName: String
        get() = _screenName

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = ComposeView(requireContext()).apply {
        // Read once per view creation and compared by value, so a subclass whose workflowIndex
        // equals this resource gets the biometrics mode.
        val biometricsIndex = resources.getInteger(R.integer.tsmc_password_verfication_workflow_biometrics)
        setContent {
            applyTsmcTheme {
                VerifyPasswordScreen(viewModel, this@VerifyPasswordFragment, workflowIndex, workflowIndex == biometricsIndex)
            }
        }
    }
}
