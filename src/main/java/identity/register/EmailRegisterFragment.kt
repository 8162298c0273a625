/*
 * Runs an email registration screen: it sends input and taps to a GuardedEmailPresenter and
 * redraws the view from the LoginState events that the presenter emits. The application binder
 * injects the presenter in onAttach. The view binding exists from onCreateView to onDestroyView.
 * State events are subscribed in onStart and dropped in onStop, where the presenter is also
 * cleared. The fragment tracks at most one dialog, and showing a new one dismisses the visible
 * one.
 */
package identity.register

import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import app.login.LoginContract
import app.session4.BaseFragment
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import app.session4.BaseApplication
import com.google.android.material.textfield.TextInputLayout.AccessibilityDelegate
import databinding.EmailRegisterBinding
import extensions.clearText
import extensions.hide
import extensions.hideKeyboard
import extensions.linkText
import extensions.setOnSafeClickListener
import extensions.show as visible
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import rx.addTo
import sysnify.com.luckyrelationshop.R

open class EmailRegisterFragment : BaseFragment(), TextWatcher {
    /**
     * The last dialog that was created, kept so it can be replaced or dismissed.
     */
    private var dialog: AlertDialog? = null
    private var binding: EmailRegisterBinding? = null
    private val disposables = CompositeDisposable()

    /**
     * Set by the binder callback in onAttach; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var vm: GuardedEmailPresenter

    /**
     * Before the binding is assigned in onCreateView this returns an empty string, so a subclass
     * override is the only way to prefill the field.
     */
    protected open fun getEmailText(): String {
        return binding?.swiftlyIdentityRegisterEmailInput?.text?.toString().orEmpty()
    }

    /**
     * Each state is first passed back to vm.dispatchEvent. Each flag is then checked on its own,
     * so one state can change several things: an invalid email with continue disabled turns on the
     * field error and also disables the button.
     */
    protected open fun render(event: LoginContract.LoginState) {
        with(event) {
            vm.dispatchEvent(event)
            if (isEmailInvalid()) {
                getBinding().swiftlyIdentityRegisterEmailInputContainer.apply {
                    isErrorEnabled = true
                    error = getText(R.string.email_error)
                }
            }
            if (isEmailValid()) {
                getBinding().swiftlyIdentityRegisterEmailInputContainer.isErrorEnabled = false
            }
            if (isContinueEnabled()) {
                getBinding().swiftlyIdentityRegisterEmailContinueButton.isEnabled = true
            }
            if (isContinueDisabled()) {
                getBinding().swiftlyIdentityRegisterEmailContinueButton.isEnabled = false
            }
            if (hasNetworkError()) {
                showDefaultErrorDialog()
            }
            if (hasServerError()) {
                // The title and the message fall back to the generic strings separately, so a
                // server error that has only a message still shows the generic title.
                val serverTitle = getErrorTitle() ?: getString(R.string.generic_error_title)
                val serverMsg = getErrorMessage() ?: getString(R.string.generic_error_message)
                showErrorDialog(serverTitle, serverMsg)
            }
            if (hasAccountError()) {
                showGenericErrorDialog()
            }
            if (hasEmailError()) {
                showEmailTakenDialog()
            }
            if (hasUnknownError()) {
                dialog?.dismiss()
            }
            if (isActive()) {
                getBinding().swiftlyIdentityRegisterEmailLoadingSpinner.visible()
            }
            if (isNone()) {
                getBinding().swiftlyIdentityRegisterEmailLoadingSpinner.hide()
            }
            if (progressRegistration) {
                onCompleted()
            }
            if (showLogin) {
                // checkNotNull throws IllegalStateException if a state asks for login without an
                // email.
                val safeEmail = checkNotNull(email)
                onEmailReceived(safeEmail)
            }
            if (clearEmail) {
                getBinding().swiftlyIdentityRegisterEmailInput.clearText()
            }
        }
    }

    /**
     * Hook for subclasses; the base class does nothing when registration progresses.
     */
    protected open fun onCompleted() {
    }

    protected open fun onEmailReceived(email: String) {
    }

    /**
     * Reading this in the base class throws AbstractMethodError, so a subclass must override it.
     */
    override val screenName: String
        get() = throw AbstractMethodError()

    /**
     * Throws IllegalStateException outside the view's lifetime; render, initialFocusId, the dialog
     * callbacks and afterTextChanged all go through this.
     */
    fun getBinding(): EmailRegisterBinding {
        return checkNotNull(binding) { "Must access between onCreateView and onDestroyView" }
    }

    protected open fun onBindingReady(binding: EmailRegisterBinding) {
    }

    override val initialFocusId: Int?
        get() = getBinding().initialFocus.id

    /**
     * The binder callback keyed on EmailRegisterFragment assigns vm, which must happen before
     * onStart uses it.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        (context.applicationContext as BaseApplication).binder.toCallback(EmailRegisterFragment::class)(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val localView = EmailRegisterBinding.inflate(inflater, container, false)
        val emailInputView = localView.swiftlyIdentityRegisterEmailInput
        // The text is set before the watcher is added, so prefilling does not trigger
        // afterTextChanged and vm.openUrl.
        emailInputView.setText(getEmailText())
        emailInputView.addTextChangedListener(this)
        val continueBtn = localView.swiftlyIdentityRegisterEmailContinueButton
        // Hides the keyboard, then sends the current input to vm.showEmailInput.
        continueBtn.setOnSafeClickListener {
            requireActivity().hideKeyboard()
            vm.showEmailInput(emailInputView.text.toString())
        }
        val loginCtaTextView = localView.swiftlyIdentityRegisterEmailLoginCtaText
        loginCtaTextView.linkText(R.string.login_cta_text) { _, _, _ ->
            vm.openEmailApp(emailInputView.text.toString())
        }
        val emailLayout = localView.swiftlyIdentityRegisterEmailInputContainer
        emailLayout.setTextInputAccessibilityDelegate(AccessibilityDelegate(emailLayout))
        // The binding is assigned before onBindingReady so that getBinding succeeds inside the
        // hook.
        binding = localView
        onBindingReady(getBinding())
        return getBinding().root
    }

    /**
     * The dialog is dismissed and dropped so it does not outlive the view; after the binding is
     * cleared, any getBinding call throws.
     */
    override fun onDestroyView() {
        dialog?.dismiss()
        dialog = null
        binding = null
        super.onDestroyView()
    }

    override fun onStart() {
        super.onStart()
        // Events are observed on the main thread because render changes views.
        vm.eventObservable().observeOn(AndroidSchedulers.mainThread()).subscribe { event ->
            render(event)
        }.addTo(disposables)
        // This runs after the subscription is in place, handing the presenter the current input
        // text.
        vm.showError(getEmailText())
    }

    override fun onStop() {
        // The presenter is cleared before the subscriptions are disposed; the next onStart
        // subscribes again.
        vm.clear()
        disposables.clear()
        super.onStop()
    }

    private fun showEmailTakenDialog() {
        buildErrorDialog(R.string.email_taken_title, R.string.email_taken_message)
            .applyDialogButtons()
            .showDialog()
    }

    private fun buildErrorDialog(titleId: Int, messageId: Int): MaterialAlertDialogBuilder {
        val title = getString(titleId)
        val msg = getString(messageId)
        return buildAlertDialog(title, msg)
    }

    private fun showGenericErrorDialog() {
        buildErrorDialog(R.string.account_error_title, R.string.account_error_message)
            .showDialog()
    }

    private fun showDefaultErrorDialog() {
        buildErrorDialog(R.string.generic_error_title, R.string.generic_error_message)
            .showDialog()
    }

    private fun showErrorDialog(title: String, message: String) {
        buildAlertDialog(title, message)
            .showDialog()
    }

    /**
     * Dismisses the tracked dialog only if it is showing, then replaces the reference, so the
     * field always points at the newest dialog.
     */
    private fun MaterialAlertDialogBuilder.showDialog() {
        val existingDialog = dialog
        if (existingDialog != null && existingDialog.isShowing) {
            existingDialog.dismiss()
        }
        val pendingDialog = create()
        dialog = pendingDialog
        pendingDialog.show()
    }

    /**
     * Replaces the OK button set in buildAlertDialog with Retry and adds Cancel; only the
     * email-taken dialog uses this.
     */
    private fun MaterialAlertDialogBuilder.applyDialogButtons(): MaterialAlertDialogBuilder {
        return setPositiveButton(R.string.retry, ::onRetryClicked)
            .setNegativeButton(R.string.cancel, ::onCancelClicked)
    }

    private fun buildAlertDialog(title: String, message: String): MaterialAlertDialogBuilder {
        return MaterialAlertDialogBuilder(
            requireContext(),
            R.style.AlertDialogTheme
        ).setTitle(title)
            .setMessage(message)
            .setPositiveButton(R.string.ok, ::onDismissClicked)
            .setCancelable(true)
    }

    /**
     * Retry reads the current input, or an empty string if there is none, and hands it to
     * vm.openEmailApp, the same call that the login link makes.
     */
    private fun onRetryClicked(dialog: DialogInterface, which: Int) {
        val emailText = getBinding().swiftlyIdentityRegisterEmailInput.text?.toString().orEmpty()
        vm.openEmailApp(emailText)
    }

    private fun onCancelClicked(d: DialogInterface, i: Int) {
        vm.showBiometricSetup()
    }

    private fun onDismissClicked(d: DialogInterface, i: Int) {
        vm.close()
    }

    /**
     * Rereads the whole field instead of using the Editable argument and sends it to vm.openUrl on
     * every edit.
     */
    override fun afterTextChanged(editableChanged: Editable) {
        val emailText = getBinding().swiftlyIdentityRegisterEmailInput.text?.toString().orEmpty()
        vm.openUrl(emailText)
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
    }
}
