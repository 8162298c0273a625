/*
 * Turns the initial-route screen's actions into Event values pushed through a subject, and fires
 * the anonymous-mode request through the interactor.
 */
package app.login

import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.PublishSubject
import rx.addTo

internal class InitialRoutePresenter(
  private val interactor: InitialRoute.Interactor
) : InitialRoute.Presenter {
  /**
   * A PublishSubject does not replay, so events emitted before observe() is subscribed are lost.
   */
  private val events: PublishSubject<InitialRoute.Event> = PublishSubject.create()

  private val disposables: CompositeDisposable = CompositeDisposable()

  override fun enableAnonymousMode() {
    interactor.setAnonymousMode(true)
        .onErrorComplete()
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

  /**
   * CompositeDisposable.clear disposes pending requests but stays usable, so enableAnonymousMode
   * still works after a reset.
   */
  override fun clear() {
    disposables.clear()
  }

  override fun onResume() {
  }
}
