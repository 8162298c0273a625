package com.caltano.tsmc.account.updateprofile

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.platform.ComposeView
import androidx.navigation.fragment.findNavController
import app.session4.BaseFragment
import sysnify.com.luckyrelationshop.R
import ui.profile.ActionListener
import ui.profile.ClickListener

/**
 * Hosts the update profile screen (its content is [ScreenContentLambda], the theme around [ProfileContentLambda]); the view
 * model comes from Koin through [ViewModelLazy], the shown profile from the profileData argument.
 */
internal class TSMCUpdateProfileFragment : BaseFragment(), ClickListener, ActionListener {

    val viewModel: UpdateProfileViewModel by lazy(LazyThreadSafetyMode.NONE) {
        ViewModelLazy(this, null, FragmentProvider(this), null, null)() as UpdateProfileViewModel
    }

    override lateinit var screenName: String

    override fun onAttach(context: Context) {
        super.onAttach(context)
        screenName = getString(R.string.tsmc_update_profile_screen_name)
    }

    fun profileData(): FragmentProfileData? = arguments?.let { ProfileFragmentArgs.fromBundle(it).profileData }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        ComposeView(requireContext()).apply {
            setContent { ScreenContentLambda(this@TSMCUpdateProfileFragment)(currentComposer, 0) }
        }

    /** The form is done (saved, or no profile to edit): back to where it was opened (once, though the screen may call this again). */
    override fun onClick() {
        findNavController().popBackStack(R.id.tsmcUpdateProfileFragment, true)
    }

    /** The profile was saved. */
    override fun onAction() {
        view?.announceForAccessibility(getString(R.string.tsmc_update_profile_saved))
    }
}
