/*
 * Saves the flyer for a store picked from search results, then pushes a show-flyer event.
 * attachSearch reads the current session, converts the marker to a StoreSummary, and calls
 * saveFlyer; completion emits Event.showFlyer(). Errors are swallowed, so a failed save emits
 * nothing. Subscriptions live in one CompositeDisposable that clear() empties.
 */
package store.flyer

import app.data.SessionInfo
import app.store2.StoreSearchMarker
import app.store2.toStoreSummary
import io.reactivex.Completable
import io.reactivex.Observable
import rx.addTo
import store.flyer.StoreDetailFlyer.DetailFlyerInteractor
import store.flyer.StoreSearchFlyer.Event
import store.flyer.StoreSearchFlyer.SearchFlyerInteractor

internal class StoreSearchFlyerPresenter(
  private val interactor: DetailFlyerInteractor
) : SearchFlyerInteractor {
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
   * Converts with toStoreSummary rather than the detail presenter's toStoreSummaryFromListing;
   * otherwise the chain is the same, and each call starts a separate save.
   */
  override fun attachSearch(searchMarker: StoreSearchMarker) {
    interactor.getCurrentSession()
        .flatMapCompletable { fetchFlyer(searchMarker, it) }
        .doOnComplete { emitDefault() }
        .onErrorComplete()
        .subscribe()
        .addTo(disposables)
  }

  override fun clear() = disposables.clear()

  private fun fetchFlyer(store: StoreSearchMarker, session: SessionInfo): Completable {
    return interactor.saveFlyer(userId = session.userId, store = store.toStoreSummary())
  }

  private fun emitDefault() {
    emit(Event.showFlyer())
  }
}
