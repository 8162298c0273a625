package com.caltano.tsmc.account.phoneupdate

import account.phoneupdate.Navigator
import account.phoneupdate.PhoneUpdateViewModel
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.navigation.fragment.findNavController
import app.session4.BaseFragment
import sysnify.com.luckyrelationshop.R

/**
 * Hosts the phone number update (its content is [ContentHost]); the view model comes from Koin through [ViewModelFactory].
 */
internal class TSMCPhoneUpdateFragment : BaseFragment(), Navigator {

    val viewModel: PhoneUpdateViewModel by lazy(LazyThreadSafetyMode.NONE) {
        ViewModelFactory(this, null, FragmentProvider(this), null, null)() as PhoneUpdateViewModel
    }

    override lateinit var screenName: String

    override fun onAttach(context: Context) {
        super.onAttach(context)
        screenName = getString(R.string.tsmc_phone_update_screen_name)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        ComposeView(requireContext()).apply {
            setContent { ContentHost(this@TSMCPhoneUpdateFragment)() }
        }

    /** The number was saved: back to where the update was opened (once, though the screen may call this again). */
    override fun onPhoneUpdated() {
        findNavController().popBackStack(R.id.tsmcPhoneUpdateFragment, true)
    }
}
