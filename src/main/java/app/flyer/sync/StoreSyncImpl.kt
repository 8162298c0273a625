/*
 * Keeps the flyer store source aligned with favorite stores in three ways: a subscription made in
 * the constructor, a change subscription started by startSync, and on-demand syncStore calls. Each
 * ends in onErrorComplete, so failures never reach the observer.
 */
package app.flyer.sync

import app.data.SessionInfo
import app.flyer2.FlyerStoreDataSource
import app.rx.SessionSource
import app.rx.observeUser
import app.store.toStoreSummary
import app.store2.StoreSummary
import io.reactivex.Completable
import rx.alarmOnCompletableError
import rx.createCompletableObserver
import rx.toValueOrError
import store.repository.FavoriteStoreIdSource
import store.repository.FavoriteStoreIdSource.FavoriteStoreIdChange

internal class StoreSyncImpl(
  sessionInfoDataSource: SessionSource,
  private val userStoreDataSource: FavoriteStoreIdSource,
  private val flyerStoreDataSource: FlyerStoreDataSource
) : StoreSync {
  init {
    // Mirrors each user's favorite store into the flyer store, clearing it when there is none.
    sessionInfoDataSource.observeUser(emitImmediately = true)
        .flatMapSingle { session: SessionInfo ->
          userStoreDataSource.fetchFavoriteStore(session.userId)
              .toValueOrError()
              .map {
                // The session travels with the result so the next step knows which user to save or
                // clear for.
                Pair(it, session)
              }
        }
        .flatMapCompletable { (storeOrError, session) ->
          val store = storeOrError.value
          // fromAction defers clearStore until the Completable is subscribed.
          if (store == null) {
            Completable.fromAction {
              flyerStoreDataSource.clearStore(session.userId)
            }
          } else {
            // onErrorComplete covers whichever branch ran, so one failed save or clear does not
            // end the user stream.
            flyerStoreDataSource.saveStore(session.userId, store.toStoreSummary(true))
          }.onErrorComplete()
        }
        .subscribe(createCompletableObserver())
  }

  override fun syncStore(
    userId: String,
    store: StoreSummary
  ): Completable {
    // A failed fetch counts as not the favorite (false), so the store is still saved; save errors
    // raise an alarm, then complete.
    return userStoreDataSource.fetchFavoriteStore(userId)
        .map { it.id == store.id }
        .onErrorReturnItem(false)
        .flatMapCompletable { isUserStore ->
          flyerStoreDataSource.saveStore(userId, store.toStoreSummary(isUserStore))
        }
        .alarmOnCompletableError("upserting weekly ads store")
        .onErrorComplete()
  }

  override fun startSync() {
    // Each change saves its current store flagged as the favorite.
    userStoreDataSource.observeChanges2()
        .filter { it is FavoriteStoreIdChange }
        .map { it as FavoriteStoreIdChange }
        .flatMapCompletable { change ->
          flyerStoreDataSource.saveStore(change.userId, change.current.toStoreSummary(true))
        }
        .onErrorComplete()
        .subscribe(createCompletableObserver())
  }
}
