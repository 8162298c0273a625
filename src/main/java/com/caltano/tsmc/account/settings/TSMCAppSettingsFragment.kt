/*
 * A fragment that shows the app settings screen in Compose and acts as that screen's
 * SettingsNavigator. The screen gets the Koin-provided view model and this fragment, and calls
 * back into it to open biometrics setup or the system page of app details.
 */
package com.caltano.tsmc.account.settings

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import app.session4.BaseFragment
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.settings.AppSettingsScreen
import app.settings.AppSettingsViewModel
import app.settings.SettingsNavigator
import sysnify.com.luckyrelationshop.R
import theme.applyTsmcTheme

class TSMCAppSettingsFragment : BaseFragment(), SettingsNavigator {

    val viewModel by viewModel<AppSettingsViewModel>()

    /**
     * This is set in onAttach from a string resource. Reading screenName before attach throws,
     * because the lateinit field is still unset.
     */
    private lateinit var _screenName: String

    override val screenName: String
        get() = _screenName

    override fun onAttach(context: Context) {
        super.onAttach(context)
        _screenName = getString(R.string.tsmc_settings_fragment_screen_name)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return ComposeView(requireContext()).apply {
            setContent {
                applyTsmcTheme {
                    AppSettingsScreen(viewModel, this@TSMCAppSettingsFragment)
                }
            }
        }
    }

    override fun navigateToBiometrics() {
        SettingsNavigation.biometricsSetupAction().navigateWithPreviousScreen()
    }

    override fun navigateToPassword() {
        // Opens the system page of application details for this app, using a package: URI built
        // from the host activity's package name.
        val intent = Intent(
            android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
            Uri.parse("package:${activity?.packageName}")
        ).apply {
            addCategory(Intent.CATEGORY_DEFAULT)
            // Assigning the flags replaces any flags already set on the intent rather than adding
            // to them.
            flags = Intent.FLAG_ACTIVITY_NEW_TASK
        }
        startActivity(intent)
    }
}
