/*
 * Screen that collects an email address to start a password reset. Typing and button clicks go to
 * the view model. The view model's state events are observed only between onStart and onStop.
 * handleState turns each event into UI effects: dialogs, the loading spinner, the input error, the
 * continue button's enabled state and navigation. The flags on an event are checked one by one, so
 * a single event can trigger several effects. The alertDialog field tracks the one visible error
 * dialog, and the lazily built prompt dialog is kept apart from it.
 */
package com.caltano.tsmc.password

import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import app.session4.BaseFragment
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import app.databinding.ForgotPasswordBinding
import extensions.hideKeyboard
import extensions.hide
import extensions.linkText
import extensions.show
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import org.koin.androidx.viewmodel.ext.android.viewModel
import rx.addTo
import sysnify.com.luckyrelationshop.R

internal class ForgotPasswordFragment : BaseFragment(), TextWatcher {
    /**
     * Holds a value only from onCreateView to onDestroyView; the binding getter throws outside
     * that window instead of returning a stale view.
     */
    private var _binding: ForgotPasswordBinding? = null

    val binding: ForgotPasswordBinding
        get() = _binding ?: error("Must access between onCreateView and onDestroyView")

    /**
     * Set in onAttach, so reading screenName before the fragment is attached throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var _screenName: String

    /**
     * The most recently shown error dialog, kept so showDialog can dismiss it before showing
     * another and isDismissRequested can close it.
     */
    private var alertDialog: AlertDialog? = null
    val viewModel: ForgotPasswordPresenterWrapper by viewModel()
    private val disposables = CompositeDisposable()
    /**
     * Parsed once on first use, with no locking, and throws if the fragment was started without an
     * arguments bundle.
     */
    private val args by lazy(LazyThreadSafetyMode.NONE) {
        arguments?.let { ForgotPasswordFragmentArgs.fromBundle(it) }
            ?: error("must start forgot password fragment with arguments")
    }
    private val prefilledEmail by lazy(LazyThreadSafetyMode.NONE) {
        args.email
    }

    /**
     * Built once on first access and not cancelable, so it closes only through its OK button or
     * the dismiss calls for showSignUp and showPasswordReset.
     */
    private val dialog by lazy(LazyThreadSafetyMode.NONE) {
        MaterialAlertDialogBuilder(requireContext(), R.style.Swiftly_Light_Dialog)
            .setTitle(R.string.tsmc_forgot_password_prompt_title)
            .setMessage(R.string.tsmc_forgot_password_prompt_sub)
            .setCancelable(false)
            .setPositiveButton(R.string.swiftly_framework_button_ok, ::onSubmitClick)
            .create()
    }

    /**
     * Positive-button handler of the prompt dialog, which sends the current email text to
     * viewModel.onPasswordChanged.
     */
    private fun onSubmitClick(dialog: DialogInterface, which: Int) {
        viewModel.onPasswordChanged(binding.emailInput.text.toString())
    }

    override val screenName: String
        get() = _screenName

    override val initialFocusId: Int?
        get() = R.id.swiftly_forgot_password_email_input_container

    override fun onAttach(context: Context) {
        super.onAttach(context)

        _screenName = getString(R.string.tsmc_forgot_password_screen_name)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = ForgotPasswordBinding.inflate(inflater, container, false)
        with(binding) {
            // Resolves to the View overload of onSubmitClick, not the dialog handler above.
            continueButton.setOnClickListener { onSubmitClick(it) }

            signUpCtaText.linkText(R.string.swiftly_identity_login_text_sign_up) { _, _, _ ->
                viewModel.onCodeChanged(emailInput.text.toString())
            }

            // The prefill is set before the watcher is attached, so it does not fire
            // afterTextChanged; onStart reports the initial text instead.
            emailInput.setText(prefilledEmail)
            emailInput.addTextChangedListener(this@ForgotPasswordFragment)

            return root
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()

        _binding = null
    }

    override fun onStart() {
        super.onStart()

        // The subscription is made in onStart and cleared in onStop. It is observed on the main
        // thread because handleState touches views.
        viewModel
            .observe()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(::handleState)
            .addTo(disposables)

        // Reports the current text, prefilled or restored, so the view model can judge it before
        // the user types anything.
        viewModel.onEmailChanged(binding.emailInput.text?.toString() ?: "")
    }

    override fun onStop() {
        viewModel.clear()
        disposables.clear()
        super.onStop()
    }

    private fun onSubmitClick(view: View) {
        requireActivity().hideKeyboard()
        viewModel.onResetEmailChanged(binding.emailInput.text.toString())

    }

    private fun showEmailNotFoundError() {
        val title = R.string.tsmc_forgot_password_email_not_found_error_title
        val message = R.string.tsmc_forgot_password_email_not_found_error_description
        showDialog(createDialogFromResources(
            title,
            message,
            dismissButtonTextId = R.string.tsmc_forgot_password_email_not_found_error_positive
        ))
    }

    private fun showDialog(builder: MaterialAlertDialogBuilder) {
        // Dismisses any visible tracked dialog before creating the new one, so two errors in a row
        // leave only the second on screen.
        alertDialog?.let { if (it.isShowing) it.dismiss() }
        alertDialog = builder.create().also(AlertDialog::show)
    }

    private fun showNoInternetDialog() {
        showDialog(createDialogFromResources(
            R.string.swiftly_framework_no_internet_title,
            R.string.swiftly_framework_no_internet
        ))
    }

    private fun showErrorDialog(title: String, message: String) {
        showDialog(createDialog(title, message))
    }

    private fun showGenericErrorDialog() {
        showDialog(createDialogFromResources(
            R.string.swiftly_identity_generic_error_title,
            R.string.swiftly_identity_generic_error_message
        ))
    }

    /**
     * The okText default calls getString at call time, so it needs the fragment to be attached.
     */
    private fun createDialog(
        title: String,
        message: String,
        okText: String = getString(R.string.swiftly_framework_button_ok)
    ): MaterialAlertDialogBuilder {
        return MaterialAlertDialogBuilder(requireContext(), R.style.Swiftly_Light_Dialog)
            .setTitle(title)
            .setMessage(message)
            .setPositiveButton(okText, ::onDialogOkClick)
            .setCancelable(true)
    }

    /**
     * Turns the resource ids into strings and then delegates to createDialog, so both kinds of
     * dialog share one style and one OK handler.
     */
    private fun createDialogFromResources(
        @StringRes title: Int,
        @StringRes message: Int,
        @StringRes dismissButtonTextId: Int = R.string.swiftly_framework_button_ok
    ): MaterialAlertDialogBuilder {
        val titleText = getString(title)
        val messageText = getString(message)
        val dismissText = getString(dismissButtonTextId)

        return createDialog(titleText, messageText, dismissText)
    }

    /**
     * The OK button on every dialog built by createDialog reports onContinueClicked to the view
     * model.
     */
    private fun onDialogOkClick(dialog: DialogInterface, which: Int) {
        viewModel.onContinueClicked()
    }

    /**
     * The event goes to the view model first, and then every flag is applied in order. For
     * example, an event with both isGenericError and error details shows the generic dialog, which
     * showDialog then replaces with the detail dialog.
     */
    fun handleState(event: ResetPasswordContract.Event) {
        viewModel.dispatchEvent(event)

        if (event.isGenericError) {
            showGenericErrorDialog()
        }

        if (event.hasErrorDetails()) {
            // Title and message fall back separately. A null title with the message "X" shows the
            // generic title above "X".
            val title = event.errorTitle ?: getString(R.string.swiftly_identity_generic_error_title)
            val message = event.errorMessage ?: getString(R.string.swiftly_identity_generic_error_message)

            showErrorDialog(title, message)
        }

        if (event.isPasswordMismatch) {
            showNoInternetDialog()
        }

        if(event.isCodeError) {
            showEmailNotFoundError()
        }

        if (event.isDismissRequested) {
            alertDialog?.dismiss()
        }

        // The spinner changes only for active or none events; any other event leaves it as it is.
        if (event.isActive()) {
            binding.loadingSpinner.show()
        }

        if (event.isNone()) {
            binding.loadingSpinner.hide()
        }

        if (event.isInvalidEmail) {
            binding.emailInputContainer.apply {
                isErrorEnabled = true
                error = getText(R.string.swiftly_identity_register_email_invalid_email_message)
            }
        }

        if (event.isEmailValid) {
            binding.emailInputContainer.isErrorEnabled = false
        }

        // The same holds for the continue button: events with neither flag leave its enabled state
        // unchanged.
        if (event.isCanContinue) {
            binding.continueButton.isEnabled = true
        }

        if (event.isContinueDisabled) {
            binding.continueButton.isEnabled = false
        }

        if (event.showContinuePrompt) {
            dialog.show()
        }

        if (event.showSignUp) {
            dialog.dismiss()
            ForgotPasswordFragmentDirections.actionToRegisterEmail().navigateWithPreviousScreen()
        }

        if (event.showPasswordReset) {
            dialog.dismiss()
            // The text currently in the email input is passed as the navigation argument for the
            // reset screen.
            ForgotPasswordFragmentDirections.actionToResetPassword(binding.emailInput.text.toString()).navigateWithPreviousScreen()
        }
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    /**
     * Reads the text from the binding instead of the parameter; both hold the same text after the
     * edit.
     */
    override fun afterTextChanged(editableChanged: Editable) {
        viewModel.onReentryChanged(binding.emailInput.text.toString())
    }

}
