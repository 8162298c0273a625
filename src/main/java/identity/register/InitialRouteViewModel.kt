/*
 * Presenter view model for the initial route: the user actions forward straight to the delegate
 * presenter, observe exposes the base class's state stream, and onResume and clear do nothing.
 */
package identity.register

import app.login.InitialRoute
import app.store.presentation.PresentedViewModel
import io.reactivex.Observable

class InitialRouteViewModel(
    inputCollector: InitialRoute.EventMerger,
    private val delegate: InitialRoute.Presenter
) : PresentedViewModel<InitialRoute.Event, InitialRoute.Presenter, InitialRoute.EventMerger>(inputCollector, delegate),
    InitialRoute.Presenter {

    override fun onResume() { /* do nothing */ }
    override fun observe(): Observable<InitialRoute.Event> = observeStates()
    override fun clear() { /* do nothing */ }

    override fun showLogin() = delegate.showLogin()
    override fun showSignUp() = delegate.showSignUp()
    override fun showSkipConfirmation() = delegate.showSkipConfirmation()
    override fun enableAnonymousMode() = delegate.enableAnonymousMode()
}
