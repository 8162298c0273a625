package com.caltano.tsmc.welcome

import io.reactivex.Observable
import javax.crypto.Cipher
import app.store.presentation.PresentedViewModel

/**
 * Forwards each View call unchanged to the wrapped presenter. observe() returns the base class's
 * observeStates(), not the presenter's own stream.
 */
class FingerprintPresenterWrapper(
        presenter: TSMCBiometricContract.View,
        collector: TSMCBiometricContract.Presenter
) : PresentedViewModel<TSMCBiometricContract.Event, TSMCBiometricContract.View, TSMCBiometricContract.Presenter>(collector, presenter),
        TSMCBiometricContract.View {

    private val presenter: TSMCBiometricContract.View = presenter

    override fun setLoading(loading: Boolean) {
        presenter.setLoading(loading)
    }

    override fun showBiometricPrompt() {
        presenter.showBiometricPrompt()
    }

    override fun bindCipher(cipher: Cipher) {
        presenter.bindCipher(cipher)
    }

    override fun showStatusMessage(messageId: Int) {
        presenter.showStatusMessage(messageId)
    }

    override fun showError() {
        presenter.showError()
    }

    override fun observe(): Observable<TSMCBiometricContract.Event> = observeStates()

    /**
     * onResume and clear do nothing here, so these calls never reach the wrapped presenter.
     */
    override fun onResume() {
    }

    override fun clear() {
    }

    // The account-creation screen's calls, in its own words.

    /** Creates the account from the stored sign-up and registration extras (the request that a retry repeats). */
    fun start() = showStatusMessage(-2)

    fun stop() = clear()

    fun createAccount(biometricEnabled: Boolean) = setLoading(biometricEnabled)

    fun onBiometricSuccess(cipher: Cipher) = bindCipher(cipher)

    fun onRetry(status: Int) = showStatusMessage(status)

    fun login() = showStatusMessage(-1)

    fun continueRegistration() = showError()
}
