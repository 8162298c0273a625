/*
 * Wraps a login view so that state comes from the PresenterViewModel base and view calls go to the
 * delegate, except that showError reaches it at most once. observe and eventObservable return the
 * same observeStates stream, and clear does nothing.
 */
package identity.register

import app.login.LoginContract
import app.store.presentation.PresenterViewModel
import io.reactivex.Observable

class GuardedEmailPresenter(
    inputCollector: LoginContract.LoginReducer,
    private val delegate: LoginContract.LoginView
): PresenterViewModel<LoginContract.LoginState, LoginContract.LoginView, LoginContract.LoginReducer>(inputCollector, delegate), LoginContract.LoginView {
    // Only the first call is forwarded to the delegate
    private var emailShown = false

    override fun showError(showingEmail: String) {
        if (!emailShown) {
            delegate.showError(showingEmail)
            // The flag is set only after the delegate returns, so a throwing showError lets the
            // next call try again; nothing in this class resets it.
            emailShown = true
        }
    }

    override fun openUrl(email: String) = delegate.openUrl(email)
    override fun close() = delegate.close()
    override fun showBiometricSetup() = delegate.showBiometricSetup()

    override fun eventObservable(): Observable<LoginContract.LoginState> = observeStates()
    override fun observe(): Observable<LoginContract.LoginState> = eventObservable()
    override fun clear() { /*do nothing*/ }

    override fun openEmailApp(email: String) = delegate.openEmailApp(email)
    override fun showEmailInput(email: String) = delegate.showEmailInput(email)
}
