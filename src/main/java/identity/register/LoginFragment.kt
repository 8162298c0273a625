package identity.register

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import androidx.appcompat.app.AlertDialog
import androidx.biometric.BiometricManager
import androidx.biometric.BiometricPrompt
import androidx.core.content.ContextCompat
import app.login.AuthContract
import app.session4.BaseApplication
import app.session4.BaseFragment
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import databinding.LoginBinding
import extensions.hide
import extensions.hideKeyboard
import extensions.linkText
import extensions.onClick
import extensions.show
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import rx.addTo
import javax.crypto.Cipher
import sysnify.com.luckyrelationshop.R

/**
 * Fragment that displays the login form.
 */
open class LoginFragment : BaseFragment() {
  /**
   * Set by the injector in onAttach; reading it before onAttach throws
   * UninitializedPropertyAccessException.
   */
  lateinit var vm: LoginPresenter
  private lateinit var promptInfo: BiometricPrompt.PromptInfo
  private var binding: LoginBinding? = null
  private var authenticated: Boolean = false

  private val disposables: CompositeDisposable = CompositeDisposable()

  /**
   * Built on first use, then reused. showErrorDialog overwrites its title and message on every
   * call. requireContext() means the first access must happen while the fragment is attached.
   */
  private val errorDialog: AlertDialog by lazy(LazyThreadSafetyMode.NONE) {
    MaterialAlertDialogBuilder(requireContext(), R.style.AlertDialogTheme)
      .setTitle(getString(R.string.biometric_error_title))
      .setMessage(getString(R.string.biometric_error_body))
      .setCancelable(true)
      .setPositiveButton(getString(R.string.biometric_error_positive)) { _, _ ->
        vm.showBiometricPrompt()
      }
      .create()
  }

  private var activeDialog: AlertDialog? = null

  private val biometricDialog: AlertDialog by lazy(LazyThreadSafetyMode.NONE) {
    MaterialAlertDialogBuilder(requireContext(), R.style.AlertDialogTheme)
      .setTitle(getString(R.string.biometric_error_title))
      .setMessage(getString(R.string.biometric_error_message))
      .setPositiveButton(getString(R.string.biometric_dialog_positive)) { _, _ ->
        vm.showSkipConfirmation()
      }
      .setNegativeButton(getString(R.string.biometric_dialog_negative)) { _, _ ->
        vm.showTerms()
      }
      .setOnCancelListener {
        vm.showTerms()
      }
      .create()
  }

  override fun onAttach(context: Context) {
    super.onAttach(context)
    (context.applicationContext as BaseApplication).binder.toCallback(LoginFragment::class)(this)
  }

  private val biometricPrompt: BiometricPrompt by lazy(LazyThreadSafetyMode.NONE) {
    // Constructed lazily on the first authenticateWithCipher call. Callbacks run on the main
    // executor.
    BiometricPrompt(this, ContextCompat.getMainExecutor(requireContext()), object : BiometricPrompt.AuthenticationCallback() {
      override fun onAuthenticationError(errorCode: Int, errString: CharSequence) {
        super.onAuthenticationError(errorCode, errString)
        vm.showWelcome()
      }

      // Both a hard error and a rejected attempt send the user to the welcome screen.
      override fun onAuthenticationFailed() {
        super.onAuthenticationFailed()
        vm.showWelcome()
      }

      override fun onAuthenticationSucceeded(result: BiometricPrompt.AuthenticationResult) {
        super.onAuthenticationSucceeded(result)
        // The cipher is null when the result carries no crypto object.
        vm.authenticateWithBiometric(result.cryptoObject?.cipher)
      }
    })
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)

    // Only strong biometrics are allowed, so the builder requires negative button text.
    // setConfirmationRequired(false) lets passive biometrics finish without an explicit confirm
    // tap.
    promptInfo = BiometricPrompt.PromptInfo
      .Builder()
      .setTitle(getText(R.string.biometric_prompt_info_title))
      .setDescription(getText(R.string.biometric_prompt_info_description))
      .setNegativeButtonText(getText(R.string.biometric_prompt_info_negative))
      .setConfirmationRequired(false)
      .setAllowedAuthenticators(BiometricManager.Authenticators.BIOMETRIC_STRONG)
      .build()
  }

  /**
   * Shows the error dialog. Open to subclasses so they may customize how errors are shown.
   *
   * @param title title of the dialog
   * @param description description of the error dialog
   */
  protected open fun showErrorDialog(title: String, description: String) {
    errorDialog.setTitle(title)
    errorDialog.setMessage(description)
    errorDialog.show()
  }

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
    val binding = LoginBinding.inflate(inflater, container, false)

    // this.binding is still null here (it is only assigned further down and is cleared in
    // onDestroyView), so the default getEmailText() prefills an empty string. Subclasses override
    // it to supply a real value.
    binding.emailInput.setText(getEmailText())
    binding.emailInput.addTextChangedListener(object : TextWatcher {
      override fun afterTextChanged(editable: Editable?) {
        // Each edit in either field forwards both current values, read from the local binding
        // captured by this listener.
        vm.showErrorDialog(email = editable.toString(), password = binding.passwordInput.text.toString())
      }

      override fun beforeTextChanged(charSequence: CharSequence?, start: Int, count: Int, after: Int) {}

      override fun onTextChanged(charSequence: CharSequence?, start: Int, count: Int, after: Int) {}
    })

    binding.passwordInput.addTextChangedListener(object : TextWatcher {
      override fun afterTextChanged(editable: Editable?) {
        vm.showErrorDialog(binding.emailInput.text.toString(), editable.toString())
      }

      override fun beforeTextChanged(charSequence: CharSequence?, start: Int, count: Int, after: Int) {}

      override fun onTextChanged(charSequence: CharSequence?, start: Int, count: Int, after: Int) {}
    })

    // Returning true consumes the Done action. Any other action returns false, so default handling
    // still applies.
    binding.passwordInput.setOnEditorActionListener { _, actionId, _ ->
      return@setOnEditorActionListener if (actionId == EditorInfo.IME_ACTION_DONE) {
        submitCredentials(
          email = binding.emailInput.text.toString(),
          password = binding.passwordInput.text.toString()
        )
        return@setOnEditorActionListener true
      } else {
        false
      }
    }

    binding.loginButton.setOnClickListener {
      submitCredentials(
          email = binding.emailInput.text.toString(),
          password = binding.passwordInput.text.toString()
      )
    }

    binding.termsText.linkText(R.string.terms_text) { _, _, _ ->
      vm.fillEmail(binding.emailInput.text.toString())
    }
    binding.termsText.movementMethod = LinkMovementMethod.getInstance()

    binding.signupText.linkText(R.string.signup_text) { _, _, _ ->
      vm.showForgotPassword(binding.emailInput.text.toString())
    }
    binding.signupText.movementMethod = LinkMovementMethod.getInstance()

    binding.biometricLayout.onClick {
      vm.showSetupBiometric()
    }

    binding.skipText.onClick {
      vm.showLoading()
    }

    // Assigned before onBindingReady so that getBinding() works inside subclass overrides.
    this.binding = binding

    onBindingReady(getBinding())

    return getBinding().root
  }

  /**
   * Open to subclasses so they can extend the view once the binding is created
   *
   * @param binding [LoginBinding] reference to the view binding
   */
  protected open fun onBindingReady(binding: LoginBinding) {}

  override fun onDestroyView() {
    // Cleared before super, so getBinding() throws from here until the next onCreateView.
    binding = null
    errorDialog.dismiss()
    biometricDialog.dismiss()
    activeDialog?.dismiss()

    super.onDestroyView()
  }

  override fun onStart() {
    super.onStart()
    // Observed on the main thread because render touches views and dialogs.
    vm.eventObservable()
      .observeOn(AndroidSchedulers.mainThread())
      .subscribe(this::render)
      .addTo(disposables)

    vm.onResume()
  }

  override fun onStop() {
    // Ends the subscriptions so render does not run while the fragment is stopped.
    disposables.clear()
    vm.clear()
    super.onStop()
  }

  /**
   * Renders an [AuthContract.Event] from the view model's event stream.
   *
   * @param event incoming [AuthContract.Event]
   */
  protected open fun render(event: AuthContract.Event) {
    // The flags are checked independently, so one event can trigger several actions. They run in
    // this order, and a dialog shown later appears over an earlier one.
    vm.dispatchEvent(event)

    if (event.isErrorType1) showErrorDialog(
        title = getString(R.string.biometric_error_title),
        description = getString(R.string.biometric_error_body)
    )

    if (event.isErrorType2) {
      // Error types 2 and 4 use the event's own title and description, falling back to generic
      // strings when either is null.
      showErrorDialog(
          title = event.errorTitle ?: getString(R.string.generic_error_title),
          description = event.errorDescription ?: getString(R.string.generic_error_message)
      )
    }

    if (event.isErrorType3) showErrorDialog(
        title = getString(R.string.no_internet_title),
        description = getString(R.string.no_internet)
    )

    if (event.isErrorType4) {
      showErrorDialog(
          title = event.errorTitle ?: getString(R.string.generic_error_title),
          description = event.errorDescription ?: getString(R.string.generic_error_message)
      )
    }

    if (event.isErrorType5) showErrorDialog(
        title = getString(R.string.credentials_error_title),
        description = getString(R.string.credentials_error_message)
    )

    if (event.isErrorType0) errorDialog.dismiss()

    if (event.isFormErrorSet) showErrorState()

    if (event.isFormErrorDismissed) hideErrors()

    // A forgot-password event must carry an email or this throws IllegalStateException. A register
    // request falls back to an empty string instead.
    if (event.isForgotPasswordRequest) onEmailRequired(checkNotNull(event.emailAddress))

    if (event.isLoginEnabled) setSubmitEnabled(true)

    if (event.isLoginDisabled) setSubmitEnabled(false)

    if (event.isRegisterRequest) onEmailChanged(event.emailAddress ?: "")

    if (event.isClearPasswordRequest) clearPasswordInput()

    if (event.isClearEmailRequest) clearEmailInput()

    if (event.hasCipher) {
      // An event with hasCipher must carry a non-null cipher.
      authenticateWithCipher(checkNotNull(event.cipher))
    }

    if (event.isBiometricStateTwo) showBiometricLayout()

    // setupBiometric must be 1 or 2, or showBiometricState throws.
    if (event.isSetupBiometricTwo) showBiometricState(checkNotNull(event.setupBiometric))

    if (event.isSetupBiometricOne) showBiometricState(checkNotNull(event.setupBiometric))

    if (event.isBiometricSetupDisabled) dismissBiometricDialog()

    if (event.isBiometricStateOne) onBiometricSuccess()

    if (event.isShowSkipConfirmation) {
      // Dismiss every other dialog so the skip confirmation is the only one on screen. The
      // previous activeDialog is dismissed before its reference is replaced, so no window is left
      // open.
      biometricDialog.dismiss()
      errorDialog.dismiss()
      activeDialog?.dismiss()

      activeDialog = MaterialAlertDialogBuilder(requireContext(), R.style.AlertDialogTheme)
          .setTitle(R.string.skip_confirmation_title)
          .setMessage(R.string.skip_confirmation_message)
          .setPositiveButton(R.string.skip_confirmation_positive) { _, _ ->
              vm.navigateBack()
          }
          .setNegativeButton(R.string.skip_confirmation_negative) { dialog, _ ->
              dialog.dismiss()
          }
          .setCancelable(true)
          .create()

      activeDialog?.show()
    }

    if (event.isBiometricCancelled) onBiometricCancelled()
  }

  /**
   * Dismisses the biometric dialog
   */
  private fun dismissBiometricDialog() {
    biometricDialog.dismiss()
  }

  /**
   * Marks the user as authenticated, hides the biometric layout and dismisses the biometric dialog
   */
  private fun onBiometricSuccess() {
    // Only set here; passed along with the next credential submit.
    authenticated = true

    getBinding().biometricLayout.hide()
    biometricDialog.dismiss()
  }

  /**
   * Open to subclasses; called with the email address carried by the event
   *
   * @param email the email address from the event
   */
  protected open fun onEmailRequired(email: String) {
  }

  /**
   * Open to subclasses; called with the email address carried by the event, or an empty string
   *
   * @param email the email address from the event
   */
  protected open fun onEmailChanged(email: String) {
  }

  /**
   * Open to subclasses; does nothing by default
   */
  protected open fun onBiometricCancelled() {
  }

  /**
   * Toggles enabled state and content description of the login button.
   *
   * @param enabled desired enabled state for the button
   */
  private fun setSubmitEnabled(enabled: Boolean) {
    getBinding().loginButton.apply {
      isEnabled = enabled
      // The content description reflects the enabled state for accessibility services.
      contentDescription = when (enabled) {
        true -> getString(R.string.login_button_enabled_description)
        false -> getString(R.string.login_button_disabled_description)
      }
    }
  }

  /**
   * Hides the keyboard and passes the entered credentials to the view model.
   */
  private fun submitCredentials(email: String, password: String) {
    // The keyboard is hidden before the credentials are handed to the view model.
    requireActivity().hideKeyboard()

    vm.showConfirmDialog(
      email = email,
      password = password,
      authenticated = authenticated
    )
  }

  /**
   * Moves the status view to its password-cleared state
   */
  private fun clearPasswordInput() {
    getBinding().statusView.transitionToState(R.id.clear_password_state)
  }

  /**
   * Moves the status view to its email-cleared state
   */
  private fun clearEmailInput() {
    getBinding().statusView.transitionToState(R.id.clear_email_state)
  }

  /**
   * Hides error styles on the input layouts and the lower error text, and dismisses the error dialog
   */
  private fun hideErrors() {
    getBinding().let {
      it.emailLayout.isErrorEnabled = false
      it.passwordLayout.isErrorEnabled = false
      it.errorText.hide()
    }

    errorDialog.dismiss()
  }

  /**
   * Sets error styles on the input layouts and shows the lower error text
   */
  private fun showErrorState() {
    getBinding().let {
      it.emailLayout.isErrorEnabled = true
      it.passwordLayout.isErrorEnabled = true

      it.errorText.apply {
        // The message is always this fixed resource, whatever error the event carried.
        text = resources.getString(R.string.login_error_text)
        show()
      }
    }
  }

  // Subclasses must override this to provide their screen name
  override val screenName: String get() = throw AbstractMethodError()

  /**
   * Shows the biometric login layout
   */
  private fun showBiometricLayout() {
    getBinding().biometricLayout.show()
  }

  /**
   * Returns the email to prefill; by default the current text of the email input
   *
   * @return email address or an empty string
   */
  protected open fun getEmailText(): String = binding?.emailInput?.text?.toString() ?: ""

  /**
   * Starts biometric authentication with the given [Cipher]
   *
   * @param cipher cipher to wrap in a [BiometricPrompt.CryptoObject]
   */
  private fun authenticateWithCipher(cipher: Cipher) = biometricPrompt.authenticate(promptInfo, BiometricPrompt.CryptoObject(cipher))

  /**
   * Sets biometric dialog title and message based on the prompt state and shows it
   *
   * @param biometricState prompt state, either 1 or 2
   */
  private fun showBiometricState(biometricState: Int) {
    // State 1 maps to the prompt title and message, state 2 to the error title and message. Any
    // other value throws IllegalStateException.
    val title = when (biometricState) {
      1 -> R.string.biometric_prompt_title
      2 -> R.string.biometric_error_title
      else -> throw IllegalStateException("unexpected biometric prompt state")
    }

    val message = when (biometricState) {
      1 -> R.string.biometric_prompt_message
      2 -> R.string.biometric_error_message
      else -> throw IllegalStateException("unexpected biometric prompt state")
    }

    // The same dialog instance is reused, so each call replaces the previous title and message.
    biometricDialog.run {
      setTitle(title)
      setMessage(getString(message))
      show()
    }
  }

  /**
   * Valid only between the assignment in onCreateView and onDestroyView; outside that window this
   * throws IllegalStateException.
   */
  fun getBinding(): LoginBinding {
    return binding ?: throw IllegalStateException("Must access between onCreateView and onDestroyView")
  }
}
