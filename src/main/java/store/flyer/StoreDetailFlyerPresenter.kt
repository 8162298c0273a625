/*
 * Saves a store's flyer for the current session's user, then pushes a show-flyer event to
 * observers. attachStore reads the session, calls saveFlyer, and emits Event.showFlyer() on
 * completion. Errors are swallowed by onErrorComplete, so a failed save emits nothing. Each
 * subscription goes into one CompositeDisposable, which clear() empties.
 */
package store.flyer

import app.data.SessionInfo
import app.store2.StoreWithAmenities
import app.store2.toStoreSummaryFromListing
import io.reactivex.Completable
import io.reactivex.Observable
import rx.addTo
import store.flyer.StoreDetailFlyer.Event
import store.flyer.StoreDetailFlyer.DetailFlyerInteractor
import store.flyer.StoreDetailFlyer.DetailFlyerPresenter

internal class StoreDetailFlyerPresenter(
  private val interactor: DetailFlyerInteractor,
) : DetailFlyerPresenter {
  /**
   * A PublishSubject keeps no last value, so an observer that subscribes after the emit misses it.
   */
  private val events = io.reactivex.subjects.PublishSubject.create<Event>()

  private val disposables = io.reactivex.disposables.CompositeDisposable()

  override fun observe(): Observable<Event> = events

  fun emit(event: Event) {
    events.onNext(event)
  }

  override fun onResume() {
    // do nothing
  }

  /**
   * Each call starts its own subscription, so calling it twice saves twice and may emit twice.
   */
  override fun attachStore(store: StoreWithAmenities) {
    interactor
      .getCurrentSession()
      .flatMapCompletable { fetchFlyer(store, it) }
      .doOnComplete { emitDefault() }
      .onErrorComplete()
      .subscribe()
      .addTo(disposables)
  }

  /**
   * CompositeDisposable.clear() disposes pending saves but keeps the container usable, so
   * attachStore still works afterwards.
   */
  override fun clear() = disposables.clear()

  private fun fetchFlyer(store: StoreWithAmenities, session: SessionInfo): Completable {
    return interactor.saveFlyer(
      userId = session.userId,
      store = store.toStoreSummaryFromListing()
    )
  }

  private fun emitDefault() {
    emit(Event.showFlyer())
  }
}
