/*
 * Exposes the presenter as a PresenterViewModel and delegates every Presenter method to it except
 * two. Email changes pass through only once, and observe returns the view model's observeStates
 * stream instead of the presenter's event subject.
 */
package com.caltano.tsmc.password

import app.store.presentation.PresenterViewModel
import io.reactivex.Observable

class ForgotPasswordPresenterWrapper (
        collector: ResetPasswordContract.Collector,
        private val presenter: ResetPasswordContract.Presenter
) : PresenterViewModel<ResetPasswordContract.Event, ResetPasswordContract.Presenter, ResetPasswordContract.Collector>(collector, presenter), ResetPasswordContract.Presenter by presenter {
    // Only the first email change is forwarded to the presenter
    private var submitted = false

    override fun onEmailChanged(email: String) {
        when (submitted) {
            false -> presenter.onEmailChanged(email).also { submitted = true }
            true -> Unit
        }
    }

    /**
     * Collectors get the view model's state stream, not the presenter's subject.
     */
    override fun observe(): Observable<ResetPasswordContract.Event> = observeStates()
}
