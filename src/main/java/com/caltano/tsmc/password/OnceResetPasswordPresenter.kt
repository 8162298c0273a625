/*
 * Wraps another PasswordResetView and forwards every view call to it unchanged, except
 * showFormError, which is passed through at most once per instance. It is also a
 * PresenterViewModel built from the same reducer and view. Its event stream comes from the base
 * class's observeStates() rather than from the wrapped view's observe(), and clear() does nothing
 * here.
 */
package com.caltano.tsmc.password

import auth.PasswordRule
import com.caltano.tsmc.password.ResetPasswordEvents.Event
import com.caltano.tsmc.password.ResetPasswordEvents.FormData
import com.caltano.tsmc.password.ResetPasswordEvents.PasswordResetReducer
import com.caltano.tsmc.password.ResetPasswordEvents.PasswordResetView
import io.reactivex.Observable
import app.store.presentation.PresenterViewModel

class OnceResetPasswordPresenter(
    collector: PasswordResetReducer,
    private val presenter: PasswordResetView
) : PresenterViewModel<Event, PasswordResetView, PasswordResetReducer>(collector, presenter),
    PasswordResetView {
    // Only the first showFormError call is forwarded to the presenter.
    private var passwordSubmitted = false

    override fun showSubmitResult(
        emailRequired: Boolean,
        formData: FormData,
        passwordValidationRules: List<PasswordRule>
    ) = presenter.showSubmitResult(emailRequired, formData, passwordValidationRules)

    override fun showPasswordRules(
        emailRequired: Boolean,
        formData: FormData,
        passwordValidationRules: List<PasswordRule>
    ) = presenter.showPasswordRules(emailRequired, formData, passwordValidationRules)

    override fun navigateToNext() = presenter.navigateToNext()

    override fun hideLoading() = presenter.hideLoading()

    override fun showFormError(
        emailRequired: Boolean,
        formData: FormData,
        email: String
    ) {
        // The flag is set only after the forward returns, so if the wrapped call throws, the flag
        // stays false and a later call tries again.
        if (!passwordSubmitted) {
            presenter.showFormError(emailRequired, formData, email)
            passwordSubmitted = true
        }
    }

    /**
     * The stream comes from the base class, so anything the wrapped view emits through its own
     * observe() does not appear here.
     */
    override fun observe(): Observable<Event> = observeStates()

    override fun clear() {}
}
