/*
 * Reset-password screen built on BasePasswordFragment. onBindingCreated keeps a reference to the
 * code input and wires up the resend prompt. getEmail returns the text typed into that input, and
 * getReadyEmail returns the email navigation argument. A resend click calls
 * viewModel.navigateToNext and shows a prompt that cannot be cancelled.
 */
package com.caltano.tsmc.password

import android.content.Context
import android.content.DialogInterface
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.textfield.TextInputEditText
import app.databinding.ResetPasswordBinding
import sysnify.com.luckyrelationshop.R

internal class ResetPasswordFragment : BasePasswordFragment() {

    private lateinit var _screenName: String

    /**
     * Cleared in onDestroyView so the fragment holds no view after its view is gone; until the
     * next binding, getEmail then returns an empty string.
     */
    private var passwordInput: TextInputEditText? = null

    override fun onBindingCreated(binding: ResetPasswordBinding) {
        passwordInput = binding.codeInput
        binding.resendPrompt.setOnClickListener { resetPasswordClicked() }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        _screenName = getString(R.string.tsmc_reset_password_screen_name)
    }

    override fun onDestroyView() {
        passwordInput = null
        super.onDestroyView()
    }

    private val args by lazy(LazyThreadSafetyMode.NONE) {
        arguments?.let { ForgotPasswordFragmentArgs.fromBundle(it) }
            ?: error("must start reset password fragment with arguments")
    }
    /**
     * A null email argument becomes an empty string through orEmpty in getReadyEmail.
     */
    private val resetToken by lazy(LazyThreadSafetyMode.NONE) { args.email }
    override val isEmailRequired: Boolean
        get() = false

    override fun getReadyEmail(): String {
        return resetToken.orEmpty()
    }

    override fun getEmail(): String {
        return passwordInput?.text?.toString().orEmpty()
    }

    override val screenName: String
        get() = _screenName

    private fun resetPasswordClicked() {
        viewModel.navigateToNext()
        MaterialAlertDialogBuilder(requireContext(), R.style.Swiftly_Light_Dialog)
            .setTitle(R.string.tsmc_forgot_password_prompt_title)
            .setMessage(R.string.tsmc_forgot_password_prompt_sub)
            .setCancelable(false)
            .setPositiveButton(R.string.swiftly_framework_button_ok, ::onDismissClick)
            .create().apply {
                show()
            }
    }

    /**
     * Left empty because the dialog's positive button closes the dialog by itself.
     */
    private fun onDismissClick(dialog: DialogInterface, which: Int) {}
}
