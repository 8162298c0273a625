package com.caltano.tsmc.password

import app.store.presentation.PresenterViewModel
import io.reactivex.Observable

class ForgotPasswordPresenterWrapper (
        collector: ForgotPassword.Collector,
        private val presenter: ForgotPassword.View2
) : PresenterViewModel<ForgotPassword.Event, ForgotPassword.View2, ForgotPassword.Collector>(collector, presenter), ForgotPassword.View2 by presenter {
    // Only the first email change is forwarded to the presenter
    private var submitted = false

    /**
     * The submitted flag is never reset, so later edits for this instance are dropped unvalidated.
     */
    override fun onEmailChanged(email: String) {
        when (submitted) {
            false -> presenter.onEmailChanged(email).also { submitted = true }
        }
    }

    /**
     * Overridden so that the delegation to presenter does not route observe past observeEvents.
     */
    override fun observe(): Observable<ForgotPassword.Event> = observeEvents()
}
