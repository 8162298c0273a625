package com.caltano.tsmc.welcome

import io.reactivex.Observable
import javax.crypto.Cipher
import app.store.presentation.PresentedViewModel

/**
 * Forwards each View2 call unchanged to the wrapped presenter. observe() returns the base class's
 * observeStates(), not the presenter's own stream.
 */
class FingerprintPresenterWrapper(
        presenter: TSMCBiometricContract.View2,
        collector: TSMCBiometricContract.Presenter
) : PresentedViewModel<TSMCBiometricContract.Event, TSMCBiometricContract.View2, TSMCBiometricContract.Presenter>(collector, presenter),
        TSMCBiometricContract.View2 {

    private val presenter: TSMCBiometricContract.View2 = presenter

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
     * onReady and clear do nothing here, so these calls never reach the wrapped presenter.
     */
    override fun onReady() {
    }

    override fun clear() {
    }
}
