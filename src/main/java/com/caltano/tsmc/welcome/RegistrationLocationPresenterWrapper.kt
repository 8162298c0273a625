package com.caltano.tsmc.welcome

import com.caltano.tsmc.welcome.TSMCRegisterUserContract as RegistrationLocation
import io.reactivex.Observable
import app.store.presentation.PresentedViewModel

/**
 * Forwards each View call unchanged to the wrapped presenter. observe() returns the base class's
 * observeStates(), not the presenter's stream.
 */
class RegistrationLocationPresenterWrapper(
    presenter: RegistrationLocation.View,
    collector: RegistrationLocation.Presenter
) : PresentedViewModel<RegistrationLocation.Event, RegistrationLocation.View, RegistrationLocation.Presenter>(collector, presenter),
    RegistrationLocation.View {

    private val presenter: RegistrationLocation.View = presenter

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
     * onResume and clear are empty, so they are not passed on to the wrapped presenter.
     */
    override fun onResume() {
    }

    override fun clear() {
    }
}
