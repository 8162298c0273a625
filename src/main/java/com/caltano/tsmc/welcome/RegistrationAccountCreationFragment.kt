/*
 * Drives a registration interstitial from a stream of view-model events and offers optional
 * biometric enrollment. While the fragment is started, events from vm are rendered on the main
 * thread. render maps each event flag to a screen state (creating, created, failed, failed login),
 * a yes/no dialog, a biometric prompt or a toast, then hands the event back to vm. A cipher
 * carried by an event opens a strong-biometric prompt, and the cipher from a successful
 * authentication is passed back to vm. The biometricEnabled choice from the dialog is read later,
 * when the continue button calls createAccount.
 */
package com.caltano.tsmc.welcome

import android.widget.Toast
import androidx.annotation.StringRes
import androidx.biometric.BiometricManager
import androidx.biometric.BiometricPrompt
import androidx.core.content.ContextCompat
import androidx.core.widget.TextViewCompat
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import app.databinding.RegistrationInterstitialBinding
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import org.koin.androidx.viewmodel.ext.android.viewModel
import rx.addTo
import sysnify.com.luckyrelationshop.R
import extensions.hide
import extensions.setOnSafeClickListener
import extensions.show
import javax.crypto.Cipher

class RegistrationAccountCreationFragment : BaseBindingFragment() {

    val vm by viewModel<FingerprintPresenterWrapper>()
    private val disposables = CompositeDisposable()
    /**
     * Built on first use with no locking, so it must only be touched on the main thread while the
     * fragment is attached, since requireContext throws otherwise. The main executor makes the
     * success callback run on the main thread too.
     */
    private val biometricPrompt by lazy(LazyThreadSafetyMode.NONE) {
        BiometricPrompt(
            this,
            ContextCompat.getMainExecutor(requireContext()),
            object : BiometricPrompt.AuthenticationCallback() {
                override fun onAuthenticationSucceeded(result: BiometricPrompt.AuthenticationResult) {
                    super.onAuthenticationSucceeded(result)
                    // authenticate always wraps the cipher in a CryptoObject, so a success without
                    // one throws IllegalStateException here instead of passing null to vm.
                    val cipher = checkNotNull(result.cryptoObject?.cipher)
                    vm.onBiometricSuccess(cipher)
                }
            },
        )
    }
    /**
     * Not cancellable, so the user must choose. Both buttons continue registration, but Yes sets
     * the flag first so it is already true when vm continues.
     */
    private val biometricDialog by lazy(LazyThreadSafetyMode.NONE) {
        MaterialAlertDialogBuilder(requireContext(), R.style.Swiftly_Light_Dialog)
            .setTitle(R.string.tsmc_registration_enable_biometric_dialog_title)
            .setMessage(R.string.tsmc_registration_enable_biometric_dialog_message)
            .setCancelable(false)
            .setPositiveButton(R.string.swiftly_framework_button_yes) { _, _ ->
                biometricEnabled = true
                vm.continueRegistration()
            }
            .setNegativeButton(R.string.recommended_dismiss) { _, _ ->
                vm.continueRegistration()
            }
            .create()
    }
    /**
     * Starts false and is only ever set to true, by the dialog's Yes button; it is never reset for
     * this fragment instance.
     */
    private var biometricEnabled = false
    override val screenName: String
        get() = getString(R.string.tsmc_registration_complete_fragment_screen_name)

    /**
     * Every check runs on its own, so one event can trigger several actions in this fixed order.
     * For example, an event that is both ready and carries a cipher shows the created screen and
     * then opens the prompt. The event is always handed back to vm last, after the UI has reacted.
     */
    internal fun render(event: TSMCBiometricContract.Event) {
        if (event.isExitStatusSuccess()) {
            clearError()
        }
        if (event.isStatusUpdateIdle()) {
            showCreating()
        }
        if (event.isStatusUpdateCompleted()) {
            showBiometricPrompt()
        }
        if (event.isStatusUpdateReady()) {
            showCreated()
        }
        if (event.isStatusUpdateCancelled()) {
            // statusUpdate must be non-null here or checkNotNull throws; its Int value is
            // forwarded as the retry argument.
            showFailed(checkNotNull(event.statusUpdate).toInt())
        }
        if (event.isStatusUpdateFailed()) {
            showFailedLogin()
        }
        if (event.isExitStatusRetry()) {
            navigateToNext()
        }
        if (event.hasCipher()) {
            authenticate(checkNotNull(event.cipher))
        }
        if (event.isBiometricsSetupFailed()) {
            showMessage(R.string.tsmc_biometric_setup_failure)
        }
        if (event.isBiometricsSetupSuccessful()) {
            showMessage(R.string.tsmc_biometric_setup_success)
        }
        vm.dispatchEvent(event)
    }

    override fun onStart() {
        super.onStart()

        // The observer is subscribed before vm.start() runs, so it is already attached when start
        // is called.
        vm
            .eventObservable()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(::render)
            .addTo(disposables)

        vm.start()
    }

    override fun onStop() {
        // vm is stopped before the subscription is dropped. After this, no events render until the
        // next onStart.
        vm.stop()
        // clear() rather than dispose() keeps the container usable for the next subscription in
        // onStart().
        disposables.clear()
        super.onStop()
    }

    override fun bindView(binding: RegistrationInterstitialBinding?) {
        binding?.apply {
            setImageResource(R.drawable.tsmc_registration_interstitial_complete)
            bottomButton.hide()
            TextViewCompat.setTextAppearance(
                titleText,
                R.style.TSMCAccountCreationTitle,
            )

            // Assigns the lateinit promptInfo, so authenticate must not run before a non-null
            // binding has been bound. Only strong biometrics are allowed, which is why a negative
            // button text is supplied.
            promptInfo = BiometricPrompt.PromptInfo.Builder()
                .setTitle(getText(R.string.swiftly_identity_login_biometric_setup_title))
                .setDescription(getText(R.string.swiftly_identity_login_biometric_setup_message))
                .setNegativeButtonText(getText(R.string.swiftly_identity_login_biometric_negative))
                .setConfirmationRequired(false)
                .setAllowedAuthenticators(BiometricManager.Authenticators.BIOMETRIC_STRONG)
                .build()

            showCreating()
        }
    }

    private fun authenticate(cipher: Cipher) {
        // Wrapping the cipher in a CryptoObject is what makes the same cipher come back in
        // onAuthenticationSucceeded.
        biometricPrompt.authenticate(promptInfo, BiometricPrompt.CryptoObject(cipher))
    }

    private lateinit var promptInfo: BiometricPrompt.PromptInfo

    /**
     * Enables the refresh layout and its spinner together, so both are active only during loading.
     */
    private fun setLoading(loading: Boolean) {
        binding.apply {
            refreshLayout.isEnabled = loading
            refreshLayout.isRefreshing = loading
        }
    }

    private fun clearError() {
    }

    private fun navigateToNext() {
        TsmcRegistrationCompleteFragmentDirections.create().navigateWithPreviousScreen()
    }

    /**
     * After the toast, any running prompt is cancelled, so the prompt closes on both the setup
     * success and setup failure messages.
     */
    private fun showMessage(@StringRes messageId: Int) {
        Toast.makeText(requireContext(), messageId, Toast.LENGTH_LONG).show()
        biometricPrompt.apply {
            cancelAuthentication()
        }
    }
    private fun showBiometricPrompt() {
        biometricDialog.show()
    }

    private fun showCreated() {
        binding.apply {
            setImageResource(R.drawable.tsmc_registration_interstitial_complete)
            titleText.setText(R.string.tsmc_registration_complete_title)
            subtitleText.setText(R.string.tsmc_registration_complete_subtitle)
            topButton.show()

            // biometricEnabled is read at click time, so a dialog answer given after this screen
            // appeared is still honoured.
            topButton.setOnSafeClickListener {
                vm.createAccount(biometricEnabled)
            }
            topButton.setText(R.string.tsmc_registration_complete_continue)

            setLoading(false)
            biometricDialog.hide()
        }
    }

    private fun showCreating() {
        binding.apply {
            setImageResource(R.drawable.tsmc_registration_interstitial_complete)
            titleText.setText(R.string.tsmc_registration_creating_title)
            subtitleText.setText(R.string.tsmc_registration_creating_subtitle)
            topButton.hide()
            // The listener and text are cleared so a hidden button keeps no action from an earlier
            // state.
            topButton.setOnClickListener(null)
            topButton.text = ""
            setLoading(true)
        }
    }

    private fun showFailedLogin() {
        binding.apply {
            setImageResource(R.drawable.tsmc_registration_interstitial_complete)
            titleText.setText(R.string.tsmc_registration_complete_title)
            subtitleText.setText(R.string.tsmc_registration_complete_subtitle)
            topButton.show()

            // Here the single action offered is login instead of account creation.
            topButton.setOnSafeClickListener {
                vm.login()
            }
            topButton.setText(R.string.tsmc_registration_complete_login)

            setLoading(false)
        }
    }

    private fun showFailed(buttonTextId: Int) {
        binding.apply {
            setImageResource(R.drawable.tsmc_registration_interstitial_failure)
            titleText.setText(R.string.tsmc_registration_failed_title)
            subtitleText.setText(R.string.tsmc_registration_failed_subtitle)
            topButton.show()

            // buttonTextId is passed unchanged to onRetry; the button's own label is always the
            // fixed try-again text.
            topButton.setOnSafeClickListener {
                vm.onRetry(buttonTextId)
            }
            topButton.setText(R.string.swiftly_framework_button_try_again)

            setLoading(false)
        }
    }
}
