/*
 * Drives a reset-password form screen. It inflates the form binding and sends each text edit, the
 * submit click and the start of the screen to the view model. Each event the view model emits is
 * then drawn onto the inputs, spinner, button, rule checklist and dialogs. The binding exists only
 * between onCreateView and onDestroyView, and the event subscription only between onStart and
 * onStop. Password rules arrive in an event and are kept, so later text changes and submits pass
 * them back. Subclasses supply isEmailRequired and the getEmail value that buildInput sends as the
 * form's code.
 */
package com.caltano.tsmc.password

import android.content.DialogInterface
import android.content.res.ColorStateList
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import auth.PasswordRule
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.textfield.TextInputLayout
import com.caltano.tsmc.password.ResetPasswordEvents.Event
import com.caltano.tsmc.password.ResetPasswordEvents.FormData
import app.databinding.ResetPasswordBinding
import app.session4.BaseFragment
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import org.koin.androidx.viewmodel.ext.android.viewModel
import rx.addTo
import sysnify.com.luckyrelationshop.R
import com.google.android.material.textfield.TextInputLayout.AccessibilityDelegate
import extensions.hideKeyboard
import extensions.hide as hideView
import extensions.show as showView

/**
 * Registered as the TextWatcher of all three inputs, so an edit in any of them reaches
 * afterTextChanged.
 */
abstract class BasePasswordFragment : BaseFragment(), TextWatcher {
  val viewModel: OnceResetPasswordPresenter by viewModel()
  /**
   * Null outside the view lifecycle; getBinding throws while it is null.
   */
  private var binding: ResetPasswordBinding? = null
  /**
   * Holds the subscription made in onStart; onStop clears it rather than disposing it, so the same
   * container can take a new subscription on the next onStart.
   */
  private val disposables = CompositeDisposable()
  /**
   * The one dialog this fragment tracks; showDialog replaces it and onDestroyView dismisses it so
   * it does not outlive the view.
   */
  private var dialog: AlertDialog? = null

  protected abstract val isEmailRequired: Boolean

  /**
   * Starts empty and is replaced whenever an event carries rules; the latest list goes out with
   * every text change and submit.
   */
  private var validationRules: List<PasswordRule> = listOf()
  /**
   * Logic to be executed when binding is created.
   */
  protected open fun onBindingCreated(binding: ResetPasswordBinding) {
  }

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?,
  ): View? {
    // attachToRoot is false because the fragment hands the root back to the framework itself.
    binding = ResetPasswordBinding.inflate(inflater, container, false)
    getBinding().run {
      continueButton.setOnClickListener { onSubmitClicked(it) }

      codeInput.addTextChangedListener(this@BasePasswordFragment)
      newPasswordInput.addTextChangedListener(this@BasePasswordFragment)
      reentryInput.addTextChangedListener(this@BasePasswordFragment)

      reentryInputContainer.setTextInputAccessibilityDelegate(
        AccessibilityDelegate(reentryInputContainer)
      )
      // With no error icon, a mismatch shows only the message and the end-icon tint set in render.
      reentryInputContainer.errorIconDrawable = null
    }
    // Subclasses get this hook only after all listeners are attached.
    onBindingCreated(getBinding())
    return getBinding().root
  }

  override fun onDestroyView() {
    // Dismissed before the binding is released, so no dialog stays on screen for a destroyed view.
    dialog?.dismiss()
    dialog = null
    super.onDestroyView()
    // Released so the view tree is not held after destruction; any later getBinding call throws.
    binding = null
  }

  override fun beforeTextChanged(
    s: CharSequence?,
    start: Int,
    count: Int,
    after: Int,
  ) {
  }

  override fun onTextChanged(
    s: CharSequence?,
    start: Int,
    before: Int,
    count: Int,
  ) {
  }

  /**
   * The editable is ignored because buildInput rereads every field, so the result is the same
   * whichever input changed.
   */
  override fun afterTextChanged(editableChanged: Editable) {
    viewModel.showSubmitResult(
      emailRequired = isEmailRequired,
      formData = buildInput(),
      passwordValidationRules = validationRules
    )
  }

  override fun onStart() {
    super.onStart()
    // Events are delivered on the main thread because render touches views.
    viewModel
      .observe()
      .observeOn(AndroidSchedulers.mainThread())
      .subscribe { event -> render(event) }
      .addTo(disposables)

    // Sends the form state once on each start, with getReadyEmail, which returns an empty string
    // unless a subclass overrides it.
    viewModel.showFormError(
      emailRequired = isEmailRequired,
      formData = buildInput(),
      email = getReadyEmail()
    )
  }

  override fun onStop() {
    viewModel.clear()
    // Ends the subscription, so render is not called while the fragment is stopped.
    disposables.clear()
    super.onStop()
  }

  /**
   * Builds the form data from the current inputs.
   */
  fun buildInput(): FormData {
    // A null Editable becomes an empty string, so FormData never holds null text.
    val pwdInput = getBinding().newPasswordInput.text?.toString() ?: ""
    val pwdReentry = getBinding().reentryInput.text?.toString() ?: ""

    // The code field is filled from getEmail, not from codeInput.
    return FormData(
      code = getEmail(),
      password = pwdInput,
      passwordReentry = pwdReentry,
    )
  }

  /**
   * Default behavior to retrieve the current email if present.
   */
  open fun getReadyEmail(): String = ""

  protected abstract fun getEmail(): String

  /**
   * Hides the keyboard and submits the form.
   */
  private fun onSubmitClicked(view: View) {
    val activity = requireActivity()
    activity.hideKeyboard()
    // Submit sends the same form data and rules as a text change, but through showPasswordRules.
    viewModel.showPasswordRules(
      emailRequired = isEmailRequired,
      formData = buildInput(),
      passwordValidationRules = validationRules
    )
  }

  /**
   * Render the event from the view model.
   */
  fun render(event: Event) {
    // The event goes back to the view model first, then is applied to the views.
    viewModel.dispatchEvent(event)

    // Every check below is a separate if, not an else branch, so one event can trigger several
    // updates, such as a dialog together with hiding the spinner.
    if (event.hasErrorCode0) {
      showGenericErrorDialog()
    }

    if (event.hasErrorCode2) {
      // A missing title or message falls back to a generic string.
      showErrorDialog(
        title = event.errorTitle
          ?: getString(R.string.tsmc_reset_password_generic_error_title),
        message = event.errorMessage
          ?: getString(R.string.swiftly_identity_generic_error_message)
      )
    }

    if (event.hasErrorCode1) {
      showNoInternetDialog()
    }

    if (event.hasErrorCode4) {
      // A missing message gives an empty message under the generic title.
      showGenericError(event.errorMessage ?: "")
    }

    if (event.hasErrorCodeMinus1) {
      // Closes the tracked dialog without replacing the reference.
      dialog?.dismiss()
    }

    if (event.hasInvalidAuthCode) {
      val container = getBinding().codeInputContainer
      container.isErrorEnabled = true
      container.error = getText(R.string.tsmc_reset_password_code_error)
    }

    if (event.isValidAuthCode) {
      getBinding().codeInputContainer.isErrorEnabled = false
    }

    if (event.isPasswordMismatch) {
      getBinding().reentryInputContainer.run {
        // The error-colored end icon and the message mark the mismatch; the match branch below
        // restores the secondary color.
        setEndIconTint(this, R.color.swiftly_standard_error)
        isErrorEnabled = true
        error = getText(R.string.tsmc_reset_password_mismatch)
      }
    }

    if (event.isPasswordMatch) {
      getBinding().reentryInputContainer.run {
        isErrorEnabled = false
        setEndIconTint(this, R.color.swiftly_theme_text_secondary)
      }
    }

    // The spinner is shown by isActive and hidden by isNone; an event that is neither leaves it as
    // it was.
    if (event.isActive()) {
      getBinding().loadingSpinner.showView()
    }

    if (event.isNone()) {
      getBinding().loadingSpinner.hideView()
    }

    // The same applies to the button: an event with neither flag leaves its enabled state
    // unchanged.
    if (event.canContinue) {
      getBinding().continueButton.isEnabled = true
    }

    if (event.isCannotContinue) {
      getBinding().continueButton.isEnabled = false
    }

    if (event.hasPasswordValidationRules) {
      // error throws IllegalStateException when the flag is set but the list is null.
      validationRules = event.passwordValidationRules ?: error("Required value was null.")
    }

    if (event.hasEvaluatedRules) {
      val passwordValidator = getBinding().passwordValidations
      // The checklist is rebuilt from scratch, so rules missing from this event disappear from the
      // view.
      passwordValidator.clearRules()
      val rules =
        event.evaluatedRules ?: error("Required value was null.")
      rules.forEach {
        passwordValidator.addRule(
          msg = it.description,
          checked = it.isPassed,
          contentDescription = it.name
        )
      }

      // Runs once after the whole list is rebuilt, not once per rule.
      passwordValidator.announceLastDescription()
    }

    if (event.isShowSuccess) {
      TsmcPasswordResetFragmentDirections.actionToLogin().navigateWithPreviousScreen()
    }
  }

  /**
   * Set the tint for the end icon.
   */
  private fun setEndIconTint(layout: TextInputLayout, color: Int) {
    // The color resource is resolved against the layout's context, and a single-color state list
    // applies it in every view state.
    layout.setEndIconTintList(ColorStateList.valueOf(
      ContextCompat.getColor(layout.context, color)
    ))
  }

  /**
   * Displays the no-internet error dialog.
   */
  private fun showNoInternetDialog() {
    showDialog(
      buildError(
        title = R.string.swiftly_framework_no_internet_title,
        message = R.string.swiftly_framework_no_internet
      )
    )
  }

  /**
   * Display an error with a dismiss button.
   */
  private fun showErrorDialog(title: String, message: String) {
    showDialog(
      buildError(
        title = title,
        message = message,
        dismissButtonText = getString(R.string.swiftly_framework_button_ok)
      )
    )
  }

  /**
   * Display generic error dialog.
   */
  private fun showGenericErrorDialog() {
    showDialog(
      buildError(
        title = R.string.swiftly_identity_generic_error_title,
        message = R.string.swiftly_identity_generic_error_message
      )
    )
  }

  /**
   * Display generic error dialog with the given message.
   */
  private fun showGenericError(message: String) {
    val title = getString(R.string.swiftly_identity_generic_error_title)
    showDialog(
      buildError(
        title = title,
        message = message,
        dismissButtonText = getString(R.string.swiftly_framework_button_ok)
      )
    )
  }

  /**
   * Builds an alert dialog from the supplied string resources.
   */
  private fun buildError(
    @StringRes title: Int,
    @StringRes message: Int,
    @StringRes dismissButtonTextId: Int = R.string.swiftly_framework_button_ok
  ): MaterialAlertDialogBuilder {
    // Resolves the three ids and delegates to the String overload.
    val titleText = getString(title)
    val messageText = getString(message)
    val dismissButtonText = getString(dismissButtonTextId)
    return buildError(titleText, messageText, dismissButtonText)
  }

  /**
   * Builds an alert dialog.
   */
  private fun buildError(
    title: String,
    message: String,
    dismissButtonText: String
  ): MaterialAlertDialogBuilder {
    // Cancelable means back or an outside tap closes the dialog without calling
    // onDialogButtonClicked.
    return MaterialAlertDialogBuilder(requireContext(), R.style.Swiftly_Light_Dialog)
        .setTitle(title)
        .setMessage(message)
        .setPositiveButton(dismissButtonText, this::onDialogButtonClicked)
        .setCancelable(true)
  }

  /**
   * Only the positive button reaches here; it asks the view model to hide loading, and which is
   * unused.
   */
  private fun onDialogButtonClicked(dialogInterface: DialogInterface, which: Int) {
    viewModel.hideLoading()
  }

  /**
   * Dismisses a showing dialog and shows the one created by the builder.
   */
  private fun showDialog(builder: MaterialAlertDialogBuilder) {
    // Only a dialog that is still showing is dismissed before the reference is overwritten, so
    // this method leaves at most one of its dialogs visible.
    dialog?.takeIf(AlertDialog::isShowing)?.dismiss()
    dialog = builder.create()
    dialog?.show()
  }

  /**
   * Always call in between onCreateView - onDestroyView.
   */
  fun getBinding(): ResetPasswordBinding = binding
      ?: error("Must access between onCreateView and onDestroyView")

  /**
   * The screen's first focus goes to the code input container.
   */
  override val initialFocusId: Int? = R.id.swiftly_reset_password_code_input_container

}
