/*
 * Extends the shared login screen with two additions: an email fallback taken from the navigation
 * arguments, and a custom dialog for one error type. The dialog offers retry, a call or an email
 * to assistance. Its buttons only notify tsmcVm. The resulting events come back through
 * renderTSMCLoginEvent, which opens the dial or mail app, dismisses the dialog and hands each
 * event back. The subscription lives from onResume to onPause, and the dialog is dismissed with
 * the view.
 */
package com.caltano.tsmc.welcome

import android.content.Intent
import android.net.Uri
import androidx.appcompat.app.AlertDialog
import app.login.AuthContract
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import databinding.LoginBinding
import identity.register.LoginFragment
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import org.koin.androidx.viewmodel.ext.android.viewModel
import rx.addTo
import sysnify.com.luckyrelationshop.R

internal class TSMCLoginFragment : LoginFragment() {

    /**
     * Read lazily without locking, so first use must be on a single thread; missing arguments
     * throw on first access, not at creation.
     */
    private val loginArguments by lazy(LazyThreadSafetyMode.NONE) {
        arguments?.let {
            LoginFragmentArgs.fromBundle(it)
        } ?: throw IllegalStateException("must start login fragment with arguments")
    }

    val tsmcVm by viewModel<LoginPresenterWrapper>()
    private val disposables = CompositeDisposable()
    private var genericErrorDialog: AlertDialog? = null

    override fun onResume() {
        super.onResume()

        tsmcVm.eventObservable()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(::renderTSMCLoginEvent)
            .addTo(disposables)

        tsmcVm.onResume()
    }

    override fun onPause() {
        tsmcVm.clear()
        disposables.clear()
        super.onPause()
    }

    override fun onDestroyView() {
        // Dismissed here so the dialog does not outlive the view it was shown over.
        genericErrorDialog?.dismiss()
        genericErrorDialog = null
        super.onDestroyView()
    }

    override val screenName: String
        get() = getString(R.string.swiftly_identity_login_screen_name)

    override fun getEmailText(): String {
        val emailEditText = super.getEmailText()
        // A typed email wins; an empty field falls back to the email passed in the arguments.
        return emailEditText.ifEmpty { loginArguments.email }
    }

    /**
     * Nothing extra is added to the base layout.
     */
    override fun onBindingReady(binding: LoginBinding) {}

    override fun onEmailRequired(email: String) = LoginDirections.toForgotPassword(email = email).navigateWithPreviousScreen()

    override fun onEmailChanged(email: String) = LoginDirections.toRegisterEmail(email = email).navigateWithPreviousScreen()

    override fun onBiometricCancelled() {
        // Intentionally empty.
    }

    private fun showGenericErrorDialog() {
        // Resets the loading indicator first, since super.render is not called for this error.
        getBinding().loadingState.transitionToState(R.id.swiftly_identity_login_not_loading_state)

        genericErrorDialog = MaterialAlertDialogBuilder(requireContext(), R.style.Swiftly_Light_Dialog)
            .setTitle(getString(R.string.swiftly_identity_generic_error_title))
            .setMessage(getString(R.string.tsmc_login_generic_error_message))
            .setCancelable(true)
            .setPositiveButton(getString(R.string.tsmc_login_try_again_label)) { _, _ ->
                tsmcVm.onHideErrorClicked()
            }
            .setNegativeButton(getString(R.string.tsmc_login_call_button_label)) { _, _ ->
                tsmcVm.onCallAssistanceClicked()
            }
            .setNeutralButton(getString(R.string.tsmc_login_email_button_label)) { _, _ ->
                tsmcVm.onEmailAssistanceClicked()
            }
            .create()
            .also { it.show() }
    }

    private fun dialAssistancePhone() {
        // ACTION_DIAL only fills in the dialer; the user still places the call.
        val assistPhone = getString(R.string.tsmc_assistance_phone_number)
        val intent = Intent(Intent.ACTION_DIAL).apply {
            data = Uri.parse("tel:$assistPhone")
        }
        startActivity(intent)
    }

    private fun emailAssistance() {
        val assistEmail = getString(R.string.tsmc_assistance_email)
        val intent = Intent(Intent.ACTION_SENDTO).apply {
            // A mailto: URI with ACTION_SENDTO limits handlers to email apps; the recipient goes
            // in EXTRA_EMAIL as an array.
            data = Uri.parse("mailto:")
            putExtra(Intent.EXTRA_EMAIL, arrayOf(assistEmail))
        }
        startActivity(intent)
    }

    override fun render(event: AuthContract.Event) {
        // Only error type 2 is diverted to the custom dialog; every other event is rendered by the
        // base class.
        if (event.isErrorType2) {
            showGenericErrorDialog()
        } else {
            super.render(event)
        }
    }

    internal fun renderTSMCLoginEvent(event: TsmcLogin.LoginEvent) {
        if (event.isCallAssistanceRequested) {
            dialAssistancePhone()
            // The app is launched before the dialog is dismissed; a null dialog is skipped.
            genericErrorDialog?.dismiss()
        }

        if (event.isEmailAssistanceRequested) {
            emailAssistance()
            genericErrorDialog?.dismiss()
        }

        if (event.isHideErrorRequested) {
            genericErrorDialog?.dismiss()
        }

        // Every event is handed back to tsmcVm after being acted on, whatever flags it carried.
        tsmcVm.dispatchEvent(event)
    }
}
