package app.login

import io.reactivex.Observable
import pz.b_2
import rx.addTo
import ty.a_2

internal class InitialRoutePresenter(
  private val interactor: InitialRoute.Interactor
) : InitialRoute.Presenter {
  private val events: b_2<InitialRoute.Event> = b_2.create()

  private val disposables: a_2 = a_2()

  /**
   * The subscription is kept in disposables, the same holder clear() acts on, so its lifetime
   * follows this presenter.
   */
  override fun enableAnonymousMode() {
    interactor.setAnonymousMode(true)
        .r()
        .subscribe()
        .addTo(disposables)
  }

  private fun emit(event: InitialRoute.Event) {
    events.onNext(event)
  }

  override fun showSkipConfirmation() {
    emit(InitialRoute.Event.skipConfirmation())
  }

  override fun showLogin() {
    emit(InitialRoute.Event.forEmail())
  }

  override fun observe(): Observable<InitialRoute.Event> = events

  override fun showSignUp() {
    emit(InitialRoute.Event.signUp())
  }

  override fun clear() {
    disposables.d()
  }

  /**
   * Nothing to refresh here; events only come from the show* calls.
   */
  override fun onResume() {
  }
}
