/*
 * Builds a registration form from a resource array of section layout ids, inflating each section
 * into one container and keeping a nullable binding for each. Every text edit and checkbox change
 * rebuilds a FormData snapshot and passes it to vm.showEmailForm, and the continue button passes
 * one to vm.showForm. From onStart to onStop the fragment subscribes to vm.observe on the main
 * thread, and render turns each Event into field errors, button and refresh state, a shared alert
 * dialog, focus changes and open hooks for subclasses. onAttach must run before onCreateView, and
 * the bindings exist only between onCreateView and onDestroyView.
 */
package identity.register

import android.annotation.SuppressLint
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import app.login.RegistrationContract.Event
import app.login.RegistrationContract.FormData
import app.session4.BaseApplication
import app.session4.BaseFragment
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.textfield.TextInputLayout
import databinding.AssociateIdBinding
import databinding.ConfirmPasswordBinding
import databinding.ConsentBinding
import databinding.CtaBinding
import databinding.IdentityDataSource
import databinding.LegacyParameterAdjuster
import databinding.PasswordBinding
import databinding.PhoneBinding
import databinding.RegisterUserBinding
import databinding.ZipBinding
import extensions.focus
import app.util.getIntArrayList
import extensions.setLinkClickListener
import extensions.setOnSafeClickListener
import extensions.shake
import extensions.resourceName
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import kotlin.LazyThreadSafetyMode.NONE
import logging.Logger
import rx.addTo
import sysnify.com.luckyrelationshop.R

open class RegisterUserFragment : BaseFragment(), View.OnClickListener {

    /**
     * Never assigned in this class, yet onStart, every listener and render read it, so it must be
     * set before any of them run or the lateinit read throws.
     */
    lateinit var vm: RegisterViewModel

    /**
     * A section binding stays null when its layout id is not in formLayouts; onDestroyView resets
     * all of them so no view outlives its view lifecycle.
     */
    private var binding: RegisterUserBinding? = null
    private var associateIdBinding: AssociateIdBinding? = null
    private var ctaBinding: CtaBinding? = null
    private var consentBinding: ConsentBinding? = null
    private var passwordBinding: PasswordBinding? = null
    private var confirmPasswordBinding: ConfirmPasswordBinding? = null
    private var passwordValidatorBinding: IdentityDataSource? = null
    private var phoneBinding: PhoneBinding? = null
    private var marketingOptInBinding: LegacyParameterAdjuster? = null
    private var zipBinding: ZipBinding? = null

    /**
     * Ordered layout ids read in onAttach; their order is the order in which the sections are
     * added to the content container.
     */
    private lateinit var formLayouts: List<Int>
    /**
     * Holds the vm.observe subscription made in onStart; clear() in onStop disposes it but leaves
     * the container usable for the next onStart.
     */
    private val disposables = CompositeDisposable()

    /**
     * One dialog is shared by every alert. showAlert rewrites its title and message before each
     * show. Its positive button clears errors unless the three-argument showAlert sets another
     * action for that show.
     */
    private val alertDialogLazy = lazy(NONE) {
        MaterialAlertDialogBuilder(requireActivity(), R.style.v6_Dialog_Alert)
            .setTitle(requireContext().getString(R.string.reg_generic_helper_title))
            .setMessage(requireContext().getString(R.string.reg_generic_helper_msg))
            .setCancelable(true)
            .setPositiveButton(getString(R.string.reg_close_btn)) { _, _ ->
                vm.clearErrors()
            }
            .create()
    }
    /**
     * Reading this builds the dialog on first use, while onDestroyView checks alertDialogLazy
     * itself so that it never builds a dialog just to dismiss it.
     */
    private val alertDialog: AlertDialog by alertDialogLazy

    override fun onAttach(context: Context) {
        super.onAttach(context)
        (context.applicationContext as BaseApplication).binder.toCallback(RegisterUserFragment::class)(this)

        // Read on each attach; onCreateView iterates this list, so attach must come first.
        formLayouts = context.getIntArrayList(R.array.v6_register_user_form_layout)
    }

    @SuppressLint("ResourceType")
    private fun inflateFormLayout(inflater: LayoutInflater, group: ViewGroup, layout: Int) {

        // Each matched id fills one field, so a layout listed twice leaves only its last binding.
        // An id with no branch inflates nothing and is logged with its resource name.
        when (layout) {

            R.layout.v6_register_user_form_associate_id -> {
                associateIdBinding = AssociateIdBinding.inflate(inflater, group)
            }

            R.layout.v6_register_user_form_cta -> {
                ctaBinding = CtaBinding.inflate(inflater, group)
            }

            R.layout.v6_register_user_form_consent -> {
                consentBinding = ConsentBinding.inflate(inflater, group, true)
            }

            R.layout.v6_register_user_form_password -> {
                passwordBinding = PasswordBinding.inflate(inflater, group, true)
            }

            R.layout.v6_register_user_form_confirm_password -> {
                confirmPasswordBinding = ConfirmPasswordBinding.inflate(inflater, group, true)
            }

            R.layout.v6_register_user_form_password_validation -> {
                passwordValidatorBinding = IdentityDataSource.inflate(inflater, group)
            }

            R.layout.v6_register_user_form_phone -> {
                phoneBinding = PhoneBinding.inflate(inflater, group)
            }

            R.layout.v6_register_user_form_marketing_opt_in -> {
                marketingOptInBinding = LegacyParameterAdjuster.inflate(inflater, group, true)
            }

            R.layout.v6_register_user_form_zip -> {
                zipBinding = ZipBinding.inflate(inflater, group, true)
            }

            else -> Logger.error(
                "failed to find binding for view",
                attributes = mapOf("resource" to group.context.resourceName(layout))
            )
        }
    }

    override fun onStart() {
        super.onStart()
        // Subscribing first puts render in place before the first validation request below is
        // sent.
        vm.observe()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(::render)
            .addTo(disposables)

        // RegisterViewModel forwards this only once per instance, so a later onStart after onStop
        // sends nothing.
        vm.showFormValidation(buildFormData())
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = RegisterUserBinding.inflate(inflater, container, false)
        // The root stays disabled until render receives an active event.
        getBinding().root.isEnabled = false

        // All section bindings are set here, before the listener wiring below reads them.
        formLayouts.forEach {
            inflateFormLayout(inflater, getBinding().contentContainer, it)
        }

        // First and last name are always present; the other entries are null when their section
        // was not inflated, and filterNotNull drops them.
        val fields = listOf(
            getBinding().firstNameInput,
            getBinding().lastNameInput,
            associateIdBinding?.editText,
            passwordBinding?.editText,
            confirmPasswordBinding?.editText,
            passwordValidatorBinding?.editText,
            phoneBinding?.editText,
            zipBinding?.editText
        )

        // Every keystroke in any field sends a fresh snapshot through notifyFormChanged.
        fields.filterNotNull().forEach {
            it.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {}

                override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {}

                override fun afterTextChanged(editable: Editable?) {
                    notifyFormChanged()
                }
            })
        }

        consentBinding?.apply {
            checkBox.setOnCheckedChangeListener { _, _ ->
                notifyFormChanged()
            }
            // Tapping a link in the consent text cancels the pending click so the checkbox does
            // not also toggle, and the link's index goes to vm.showErrorCode as the code.
            checkBox.setLinkClickListener(R.string.reg_consent_legal) { view, index, _ ->
                view.cancelPendingInputEvents()
                vm.showErrorCode(index)
            }
        }

        associateIdBinding?.apply {
            checkBox.setOnCheckedChangeListener { _, _ ->
                notifyFormChanged()
            }
            // The brand name string is formatted into the prompt text.
            checkBox.text = getString(R.string.reg_associate_id_prompt, getString(R.string.brand_name))
        }

        ctaBinding?.apply {
            // Routed through onClick, which matches the continue button's id and sends the current
            // snapshot to vm.showForm.
            continueButton.setOnSafeClickListener { onClick(it) }
            loginButton.setLinkClickListener(R.string.reg_log_in) { _, _, _ ->
                vm.hideProgress()
            }
        }

        // Runs after all listeners are wired; each null argument means that section was not
        // inflated.
        onBindingsReady(
            binding = getBinding(),
            associateIdBinding = associateIdBinding,
            ctaBinding = ctaBinding,
            consentBinding = consentBinding,
            passwordBinding = passwordBinding,
            confirmPasswordBinding = confirmPasswordBinding,
            passwordValidatorBinding = passwordValidatorBinding,
            phoneBinding = phoneBinding,
            marketingOptInBinding = marketingOptInBinding,
            zipBinding = zipBinding
        )

        return getBinding().root
    }

    override fun onStop() {
        // In RegisterViewModel clear does nothing; clearing disposables stops render from running
        // while stopped.
        vm.clear()
        disposables.clear()
        super.onStop()
    }

    override fun onDestroyView() {
        binding = null
        associateIdBinding = null
        ctaBinding = null
        consentBinding = null
        passwordBinding = null
        confirmPasswordBinding = null
        passwordValidatorBinding = null
        phoneBinding = null
        marketingOptInBinding = null
        zipBinding = null
        // isInitialized is checked on the lazy, because reading alertDialog would create a dialog
        // only to dismiss it.
        if (alertDialogLazy.isInitialized()) alertDialog.dismiss()
        super.onDestroyView()
    }

    /**
     * Null while no view exists.
     */
    override val initialFocusId: Int? get() = binding?.initialFocusView?.id

    override fun onClick(v: View) {

        // With no CTA section both branch values are null, so no real view id matches and nothing
        // happens.
        when (v.id) {

            ctaBinding?.loginButton?.id -> vm.hideProgress()

            ctaBinding?.continueButton?.id -> vm.showForm(buildFormData())
        }
    }

    private fun notifyFormChanged() = vm.showEmailForm(buildFormData())

    private fun clearFieldError(layout: TextInputLayout) {
        setFieldError(layout, false, "")
    }

    /**
     * Passing false and an empty reason, as clearFieldError does, hides the error and empties its
     * text.
     */
    private fun setFieldError(layout: TextInputLayout, error: Boolean, reason: String) {
        layout.isErrorEnabled = error
        layout.error = reason
    }

    /**
     * Absent sections give "" for the password, and null for phoneNumber, isMobilePhone, zip and
     * agreesToPromo. agreesToTerms is false when the consent section is missing.
     */
    private fun buildFormData(): FormData {

        // The associate checkbox sets isEmployee; when it is checked the id text is sent, as "" if
        // the field is empty, and when unchecked associateId is null.
        val associateId = associateIdBinding?.checkBox?.isChecked == true
        return FormData(
            firstName = getBinding().firstNameInput.text.toString(),
            lastName = getBinding().lastNameInput.text.toString(),
            // The password comes from its own section, else from the one that shows its rules.
            password = (passwordBinding?.editText ?: passwordValidatorBinding?.editText)?.text?.toString().orEmpty(),
            phoneNumber = phoneBinding?.editText?.text?.toString(),
            isMobilePhone = phoneBinding?.checkBox?.isChecked,
            zip = zipBinding?.editText?.text?.toString(),
            agreesToPromo = marketingOptInBinding?.checkBox?.isChecked,
            agreesToTerms = consentBinding?.checkBox?.isChecked == true,
            isEmployee = associateId,
            associateId = when (associateId) {
                true -> associateIdBinding?.editText?.text?.toString().orEmpty()
                false -> null
            }
        )
    }

    protected open fun onBindingsReady(
        binding: RegisterUserBinding,
        associateIdBinding: AssociateIdBinding?,
        ctaBinding: CtaBinding?,
        consentBinding: ConsentBinding?,
        passwordBinding: PasswordBinding?,
        confirmPasswordBinding: ConfirmPasswordBinding?,
        passwordValidatorBinding: IdentityDataSource?,
        phoneBinding: PhoneBinding?,
        marketingOptInBinding: LegacyParameterAdjuster?,
        zipBinding: ZipBinding?
    ) {
        // no-op
    }

    /**
     * Every check below is independent, so one event can fire several branches in this order. If
     * both enable-continue flags are set, the later one disables the button, and if isActive and
     * isNone are both true, the root ends disabled and not refreshing.
     */
    protected open fun render(event: Event) {
        vm.dispatchEvent(event)

        // Error mode is enabled with empty text, and the rule list is rebuilt from scratch;
        // checkNotNull throws IllegalStateException if this flag is set while passwordErrorList is
        // null.
        if (event.hasPasswordErrors()) {
            passwordValidatorBinding?.apply {
                setFieldError(layout, true, "")
                validator.clearRules()
                checkNotNull(event.passwordErrorList).forEach {
                    validator.addRule(it.description, it.isPassed, it.name)
                }
                validator.announceLastDescription()
            }
        }

        if (event.isPasswordErrorListEmpty()) {
            passwordValidatorBinding?.layout?.apply {
                clearFieldError(this)
            }
        }

        if (event.isEnableContinueShown()) {
            ctaBinding?.continueButton?.isEnabled = true
        }

        if (event.isEnableContinueHidden()) {
            ctaBinding?.continueButton?.isEnabled = false
        }

        // An active event enables the root and turns on its refreshing indicator.
        if (event.isActive()) {
            getBinding().root.isEnabled = true
            getBinding().root.isRefreshing = true
        }

        if (event.isNone()) {
            getBinding().root.isEnabled = false
            getBinding().root.isRefreshing = false
        }

        // All alerts share one dialog, so if several error flags are set, each showAlert rewrites
        // it and the last one checked sets the title, message and button action shown.
        if (event.isErrorCodeFiveAlt()) showAlert(R.string.reg_generic_error_title, R.string.reg_generic_error_msg)

        if (event.isErrorCodeTwo()) showAlert(R.string.reg_duplicate_error_title, R.string.reg_duplicate_error_msg) {
            // For this alert the shared dialog's positive button calls showProgress.
            vm.showProgress()
        }

        // Same strings the dialog is built with, but the call still resets the positive button to
        // clearErrors.
        if (event.isErrorCodeOne()) showAlert(R.string.reg_generic_helper_title, R.string.reg_generic_helper_msg)

        if (event.isErrorCodeFour()) showAlert(R.string.reg_legal_title, R.string.reg_legal_msg)

        // For this alert the positive button calls vm.showNextScreen instead of clearErrors.
        if (event.isErrorCodeThree()) showAlert(R.string.reg_init_failed_title, R.string.reg_init_failed_msg) {
            vm.showNextScreen()
        }

        if (event.isAssociateErrorShown()) showAssociateIdError()

        if (event.isAssociateErrorHidden()) clearAssociateIdError()

        if (event.isPhoneNumberErrorShown()) phoneBinding?.layout?.let {
            setFieldError(it, true, getString(R.string.reg_invalid_phone))
        }

        if (event.isPhoneNumberErrorHidden()) phoneBinding?.layout?.apply { clearFieldError(this) }

        if (event.isZipCodeErrorShown()) zipBinding?.layout?.let {
            setFieldError(it, true, getString(R.string.reg_invalid_zip))
        }

        if (event.isZipCodeErrorHidden()) zipBinding?.layout?.apply { clearFieldError(this) }

        // isErrorCodeFive goes to the onRegistrationComplete hook, while isErrorCodeFiveAlt above
        // shows the generic error alert.
        if (event.isErrorCodeFive()) onRegistrationComplete()

        if (event.isErrorCodeZero()) alertDialog.dismiss()

        if (event.advanceRegistration) onSubmitSucceeded()

        // checkNotNull throws IllegalStateException if the flag is set with no value; the same
        // holds for disclaimerLinkIndex below.
        if (event.hasLoginEmail()) onEmailAvailable(checkNotNull(event.loginEmail))

        if (event.hasDisclaimerLinkIndex()) onRetryAfter(checkNotNull(event.disclaimerLinkIndex))

        if (event.isEmailFormShown()) onResendRequested()

        if (event.isFocusPhoneNumberShown()) phoneBinding?.editText?.requestFocus()

        if (event.isAssociateIdShown()) focusAssociateIdField()

        // isAssociateIdHidden shakes the associate id field rather than hiding it.
        if (event.isAssociateIdHidden()) shakeAssociateIdField()
    }

    protected open fun onEmailAvailable(email: String) {
        // no-op
    }

    protected open fun onRetryAfter(retryAfter: Int) {
        // no-op
    }

    protected open fun onSubmitSucceeded() {
        // no-op
    }

    protected open fun onResendRequested() {
        // no-op
    }

    protected open fun onRegistrationComplete() {
        // no-op
    }

    /**
     * Resets the positive listener to clearErrors, undoing any action left by the three-argument
     * overload.
     */
    private fun showAlert(title: Int, msg: Int) {
        alertDialog.setTitle(title)
        alertDialog.setMessage(requireContext().getString(msg))
        alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, getString(R.string.reg_close_btn)) { _, _ ->
            vm.clearErrors()
        }
        alertDialog.show()
    }

    private fun showAlert(title: Int, msg: Int, positiveButtonAction: () -> Unit) {
        alertDialog.setTitle(title)
        alertDialog.setMessage(requireContext().getString(msg))
        // Replaces the positive listener, which calls vm.clearErrors, until the next
        // two-argument showAlert.
        alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, getString(R.string.reg_close_btn)) { _, _ ->
            positiveButtonAction()
        }
        alertDialog.show()
    }

    protected open fun showAssociateIdError() {
        associateIdBinding?.layout?.let {
            setFieldError(it, true, getString(R.string.reg_associate_id_invalid))
        }
    }

    protected open fun clearAssociateIdError() {
        associateIdBinding?.layout?.apply { clearFieldError(this) }
    }

    protected open fun shakeAssociateIdField() {
        associateIdBinding?.layout?.apply { shake() }
    }

    protected open fun focusAssociateIdField() {
        associateIdBinding?.layout?.apply { focus() }
    }

    /**
     * Throws IllegalStateException before onCreateView and after onDestroyView.
     */
    fun getBinding(): RegisterUserBinding {
        return checkNotNull(binding) { "Must access between onCreateView and onDestroyView" }
    }

    /**
     * Throws AbstractMethodError whenever it is read, so a subclass must override it.
     */
    override val screenName: String get() = throw AbstractMethodError()
}
