package com.caltano.tsmc.welcome

import io.reactivex.Observable
import app.store.presentation.PresentedViewModel

/**
 * Forwards each View call unchanged to the wrapped presenter. observe() returns the base class's
 * observeStates(), not the presenter's stream.
 */
class RegistrationLocationPresenterWrapper(
    presenter: TSMCRegisterUserContract.View,
    collector: TSMCRegisterUserContract.Presenter
) : PresentedViewModel<TSMCRegisterUserContract.Event, TSMCRegisterUserContract.View, TSMCRegisterUserContract.Presenter>(collector, presenter),
    TSMCRegisterUserContract.View {

    private val presenter: TSMCRegisterUserContract.View = presenter

    override fun setContinueEnabled(enabled: Boolean) {
        presenter.setContinueEnabled(enabled)
    }

    override fun showNextScreen() {
        presenter.showNextScreen()
    }

    override fun showErrorMessage(errorMessage: Int) {
        presenter.showErrorMessage(errorMessage)
    }

    override fun showEmailInUse() {
        presenter.showEmailInUse()
    }

    override fun hideLoading() {
        presenter.hideLoading()
    }

    override fun observe(): Observable<TSMCRegisterUserContract.Event> = observeStates()

    /**
     * onResume and clear are empty, so they are not passed on to the wrapped presenter.
     */
    override fun onResume() {
    }

    override fun clear() {
    }
}
