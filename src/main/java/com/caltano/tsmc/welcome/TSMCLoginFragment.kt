package com.caltano.tsmc.welcome

import android.content.Intent
import android.net.Uri
import androidx.appcompat.app.AlertDialog
import app.login.AuthContract
import bindings.LoginBinding
import identity.register.LoginFragment
import org.koin.androidx.viewmodel.ext.android.viewModel
import rx.addTo
import sysnify.com.luckyrelationshop.R

internal class TSMCLoginFragment : LoginFragment() {

    /**
     * Resolved on first use without synchronization; throws IllegalStateException if the fragment
     * has no arguments.
     */
    private val loginArguments by lazy(LazyThreadSafetyMode.NONE) {
        arguments?.let {
            LoginFragmentArgs.fromBundle(it)
        } ?: throw IllegalStateException("must start login fragment with arguments")
    }

    val tsmcVm by viewModel<LoginPresenterWrapper>()
    private val disposables = ty.a_2()
    private var genericErrorDialog: AlertDialog? = null

    override fun m2() {
        super.m2()

        tsmcVm.eventObservable()
            .observeOn(sy.a_2.a())
            .subscribe(::renderTSMCLoginEvent)
            .addTo(disposables)

        tsmcVm.onViewVisible()
    }

    override fun n2() {
        tsmcVm.clear()
        disposables.d()
        super.n2()
    }

    override val screenName: String
        get() = getString(R.string.swiftly_identity_login_screen_name)

    override fun getEmailText(): String {
        val emailEditText = super.getEmailText()
        // A typed email wins; the email from the arguments is used only while the field is empty.
        return emailEditText.ifEmpty { loginArguments.email }
    }

    override fun onLoginBindingReady(binding: LoginBinding) {}

    override fun onEmailRequired(email: String) = navigateWithPreviousScreen(LoginFragmentDirections.toEmailRequired(email = email))

    override fun onEmailChanged(email: String) = navigateWithPreviousScreen(LoginFragmentDirections.toEmailChanged(email = email))

    override fun onBiometricCancelled() {
        // Intentionally empty.
    }

    private fun showGenericErrorDialog() {
        // Leave the loading state first so it is not still showing behind the dialog.
        loginBinding.loadingState.T0(R.id.swiftly_identity_login_not_loading_state)

        // The reference is kept so later events can dismiss this dialog.
        genericErrorDialog = v8.b_2(requireContext(), R.style.Swiftly_Light_Dialog)
            .s(getString(R.string.swiftly_identity_generic_error_title))
            .C(getString(R.string.tsmc_login_generic_error_message))
            .y(true)
            .K(getString(R.string.tsmc_login_try_again_label)) { _, _ ->
                tsmcVm.onHideErrorClicked()
            }
            .j(getString(R.string.tsmc_login_call_button_label)) { _, _ ->
                tsmcVm.onCallAssistanceClicked()
            }
            .F(getString(R.string.tsmc_login_email_button_label)) { _, _ ->
                tsmcVm.onEmailAssistanceClicked()
            }
            .a()
            .also { it.show() }
    }

    private fun dialAssistancePhone() {
        val assistPhone = getString(R.string.tsmc_assistance_phone_number)
        val intent = Intent(Intent.ACTION_DIAL).apply {
            // ACTION_DIAL only fills in the number in the dialer and does not place the call.
            data = Uri.parse("tel:$assistPhone")
        }
        startActivity(intent)
    }

    private fun emailAssistance() {
        val assistEmail = getString(R.string.tsmc_assistance_email)
        val intent = Intent(Intent.ACTION_SENDTO).apply {
            // An empty mailto: limits ACTION_SENDTO to email apps; the recipient goes in
            // EXTRA_EMAIL.
            data = Uri.parse("mailto:")
            putExtra(Intent.EXTRA_EMAIL, arrayOf(assistEmail))
        }
        startActivity(intent)
    }

    override fun renderAuthEvent(event: AuthContract.Event) {
        // The generic error is handled here in place of the base class rendering.
        if (event.displayGenericErrorDialog()) {
            showGenericErrorDialog()
        } else {
            super.renderAuthEvent(event)
        }
    }

    internal fun renderTSMCLoginEvent(event: TSMCLogin.Event) {
        // Dismissal is null-safe, so this also works when no dialog was ever shown.
        if (event.isCallAssistanceRequested) {
            dialAssistancePhone()
            genericErrorDialog?.dismiss()
        }

        if (event.isEmailAssistanceRequested) {
            emailAssistance()
            genericErrorDialog?.dismiss()
        }

        if (event.isHideErrorRequested) {
            genericErrorDialog?.dismiss()
        }

        // Forwarded only after the requested actions have run.
        tsmcVm.dispatchEvent(event)
    }
}
