package com.caltano.tsmc.welcome

import io.reactivex.Observable
import app.store.presentation.PresentedViewModel

/**
 * Forwards each View2 call unchanged to the wrapped presenter. observe() returns the base class's
 * observeStates(), not the presenter's stream.
 */
class RegistrationLocationPresenterWrapper(
    presenter: RegistrationLocation.View2,
    collector: RegistrationLocation.Presenter
) : PresentedViewModel<RegistrationLocation.Event, RegistrationLocation.View2, RegistrationLocation.Presenter>(collector, presenter),
    RegistrationLocation.View2 {

    private val presenter: RegistrationLocation.View2 = presenter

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

    override fun observe(): Observable<RegistrationLocation.Event> = observeStates()

    /**
     * onReady and clear are empty, so they are not passed on to the wrapped presenter.
     */
    override fun onReady() {
    }

    override fun clear() {
    }
}
