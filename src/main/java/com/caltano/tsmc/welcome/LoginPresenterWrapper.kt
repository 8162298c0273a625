/*
 * Puts a login Presenter behind PresentedViewModel while still exposing the Presenter interface.
 * The three click handlers forward straight to the wrapped presenter. observe returns the
 * inherited observeStates stream instead of the wrapped presenter's own observe. Both the merger
 * and the presenter are handed to the superclass constructor.
 */
package com.caltano.tsmc.welcome

import com.caltano.tsmc.welcome.TsmcLogin.EventMerger
import com.caltano.tsmc.welcome.TsmcLogin.LoginEvent
import com.caltano.tsmc.welcome.TsmcLogin.Presenter
import io.reactivex.Observable
import app.store.presentation.PresentedViewModel

class LoginPresenterWrapper(
    collector: EventMerger,
    private val presenter: Presenter
) : PresentedViewModel<
        LoginEvent,
        Presenter,
        EventMerger
        >(collector, presenter), Presenter {

    // onResume and clear do not forward to the wrapped presenter.
    override fun onResume() {
        // intentionally empty
    }

    override fun clear() {
        // intentionally empty
    }

    // Observers therefore get whatever PresentedViewModel builds from the merger and the
    // presenter, not the raw event subject.
    override fun observe(): Observable<LoginEvent> {
        return observeStates()
    }

    override fun onHideErrorClicked() {
        presenter.onHideErrorClicked()
    }

    override fun onEmailAssistanceClicked() {
        presenter.onEmailAssistanceClicked()
    }

    override fun onCallAssistanceClicked() {
        presenter.onCallAssistanceClicked()
    }
}
