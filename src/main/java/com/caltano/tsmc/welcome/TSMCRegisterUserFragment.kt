/*
 * Extends the shared register-user screen with a hidden birth-date block placed after the
 * associate-id field. The block is shown when that field is focused and hidden when it is shaken.
 * Between onStart and onStop, events from WelcomeViewWrapper are rendered into the birth-date
 * fields and then passed back through dispatchEvent. The overridden callbacks hide the keyboard
 * and then either navigate on or pop the back stack.
 */
package com.caltano.tsmc.welcome

import android.view.LayoutInflater
import androidx.navigation.fragment.findNavController
import app.databinding.Image2
import app.session4.launchExternalUrl
import extensions.hide
import extensions.hideKeyboard
import extensions.setOnSafeClickListener
import extensions.show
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
import identity.register.RegisterUserFragment
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import java.text.DateFormatSymbols
import org.koin.androidx.viewmodel.ext.android.viewModel
import rx.addTo
import sysnify.com.luckyrelationshop.R

class TSMCRegisterUserFragment:
    RegisterUserFragment() {

    /**
     * Obtained through Koin's viewModel delegate, so it is resolved on first access.
     */
    internal val tsmcVM: WelcomeViewWrapper by viewModel()

    /**
     * Null until an associate-id layout is bound and again after onDestroyView. Every use goes through ?., so
     * calls then do nothing.
     */
    private var binding: Image2? = null

    /**
     * Only cleared, never disposed, in onStop, so the same container can take new subscriptions on
     * the next onStart.
     */
    private val disposables: CompositeDisposable = CompositeDisposable()

    override val screenName: String
        get() = getString(R.string.swiftly_identity_register_user_screen_name)

    override fun onSubmitSucceeded() {
        activity?.hideKeyboard()
        TsmcRegisterUserFragmentDirections.toSetYourStore().navigateWithPreviousScreen()
    }

    override fun onBindingsReady(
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
        // Runs only when an associate-id layout exists. Inside run, layout and root belong to
        // associateIdBinding, while binding names the RegisterUserBinding parameter.
        associateIdBinding?.run {
            // The new view goes one slot after the associate-id layout; an index of 3 puts it at
            // 4. If layout is not a child, indexOfChild gives -1 and the view goes to index 0.
            val position = binding.contentContainer.indexOfChild(layout)
            val bdBinding = Image2.inflate(LayoutInflater.from(root.context))
            // Stays hidden until focusAssociateIdField shows it.
            bdBinding.root.hide()
            binding.contentContainer.addView(bdBinding.root, position + 1)
            // Taps on the day field and the month field both call the same onBirthDatePicked.
            bdBinding.dayInput.setOnSafeClickListener { _ ->
                tsmcVM.onBirthDatePicked()
            }
            bdBinding.monthInput.setOnSafeClickListener { _ ->
                tsmcVM.onBirthDatePicked()
            }
            // The qualified this is needed because an unqualified binding here resolves to the
            // function parameter, not the field.
            this@TSMCRegisterUserFragment.binding = bdBinding
        }
    }

    override fun focusAssociateIdField() {
        super.focusAssociateIdField()
        // super runs first, then the view model is told, and only then is the birth-date block
        // shown.
        tsmcVM.onNextClicked()
        binding?.root?.show()
    }

    override fun shakeAssociateIdField() {
        super.shakeAssociateIdField()
        binding?.root?.hide()
    }

    override fun onEmailAvailable(email: String) {
        activity?.hideKeyboard()
        TsmcRegisterUserFragmentDirections.toLogin(email).navigateWithPreviousScreen()
    }

    override fun onRegistrationComplete() {
        activity?.hideKeyboard()
        findNavController().popBackStack()
    }

    /**
     * A resend request is handled like completion: the keyboard is hidden and the back stack
     * popped.
     */
    override fun onResendRequested() {
        onRegistrationComplete()
    }

    /**
     * Link 0 opens the privacy policy, link 1 the terms of use, and any other value does nothing.
     */
    override fun onRetryAfter(link: Int) {
        when (link) {
            0 -> openPrivacyPolicy()
            1 -> openTermsOfUse()
        }
    }

    private fun openPrivacyPolicy() {
        // When the fragment has no activity, nothing is launched.
        activity?.let {
            it.launchExternalUrl(getString(R.string.tsmc_privacy_policy_url))
        }
    }

    private fun openTermsOfUse() {
        activity?.let {
            it.launchExternalUrl(getString(R.string.tsmc_terms_of_use_url))
        }
    }

    override fun onStart() {
        super.onStart()
        // Handled on the main thread because the handler writes view text and errors. The
        // subscription is kept in disposables, which onStop clears.
        tsmcVM.eventObservable()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(::renderTSMCEventRegisterUserEvent)
            .addTo(disposables)
        // Called once the subscription above is attached, so anything emitted through
        // eventObservable after this point reaches the handler.
        tsmcVM.onResume()
    }

    override fun onStop() {
        // Own cleanup runs before super.onStop(), the reverse of the order in onStart.
        tsmcVM.clear()
        disposables.clear()
        super.onStop()
    }

    override fun onDestroyView() {
        // Cleared before super, so every later ?. access to the birth-date views becomes a no-op.
        binding = null
        super.onDestroyView()
    }

    /**
     * The three flags are checked separately, in order. The event is then always forwarded to
     * dispatchEvent, even when binding is null.
     */
    internal fun renderTSMCEventRegisterUserEvent(event: TsmcRegisterEmail.RegisterEmailEvent) {
        if(event.hasBirthDateUpdate) {
            // Throws IllegalStateException if the flag is set but birthDateUpdate is null.
            val updateBirthDate = checkNotNull(event.birthDateUpdate)
            // months is zero-based while month is one-based, so month 3 reads index 2, which is
            // March in an English default locale.
            binding?.monthInput?.setText(
                DateFormatSymbols().months[updateBirthDate.month - 1]
            )// one-based
            binding?.dayInput?.setText(
                getString(R.string.swiftly_framework_integer_format, updateBirthDate.dayOfMonth)
            )
        }
        if(event.isBirthMonthDayError) {
            binding?.also { b ->
                b.monthLayout.error = getString(R.string.tsmc_employee_birth_month_error)
                b.dayLayout.error = getString(R.string.tsmc_employee_birth_day_error)
                // Error text is set and shown on both month and day together.
                b.monthLayout.setErrorEnabled(true)
                b.dayLayout.setErrorEnabled(true)
            }
        }
        // If one event sets both the error flag and this flag, the error is set above and then
        // disabled here, so it ends up not shown.
        if(event.isBirthMonthDayNoError) {
            binding?.also { b ->
                b.monthLayout.setErrorEnabled(false)
                b.dayLayout.setErrorEnabled(false)
            }
        }
        tsmcVM.dispatchEvent(event)
    }

}
