/*
 * Update-password screen built on BasePasswordFragment. It clears any error on the code input
 * container and then disables it. It answers getEmail with the currentPassword navigation argument
 * and reports that an email is required.
 */
package com.caltano.tsmc.password

import android.content.Context
import app.databinding.ResetPasswordBinding
import extensions.clearError
import sysnify.com.luckyrelationshop.R

internal class TSMCUpdatePasswordFragment : BasePasswordFragment() {

    private lateinit var _screenName: String

    override fun onBindingCreated(binding: ResetPasswordBinding) {
        binding.codeInputContainer.apply {
            clearError()
            isEnabled = false
        }

    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        _screenName = getString(R.string.tsmc_update_password_screen_name)
    }

    private val args by lazy(LazyThreadSafetyMode.NONE) {
        // requireArguments throws if the fragment was started without an arguments bundle.
        TSMCUpdatePasswordFragmentArgs.fromBundle(requireArguments())
    }

    override val isEmailRequired: Boolean
        get() = true

    override fun getEmail(): String {
        return args.currentPassword
    }

    override val screenName: String
        get() = _screenName
}
