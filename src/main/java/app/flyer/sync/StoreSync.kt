/*
 * Declares flyer store syncing: startSync follows favorite-store changes, and syncStore saves one
 * store for a user. The companion's Factory builds a StoreSyncImpl from session, favorite-store
 * and flyer-store sources.
 */
package app.flyer.sync

import app.flyer2.FlyerStoreDataSource
import app.rx.SessionSource
import app.store2.StoreSummary
import io.reactivex.Completable
import store.repository.FavoriteStoreIdSource

interface StoreSync {
  fun startSync()
  fun syncStore(
    userId: String,
    store: StoreSummary
  ): Completable

  companion object {
    fun Factory(
      sessionInfoDataSource: SessionSource,
      userStoreDataSource: FavoriteStoreIdSource,
      flyerStoreDataSource: FlyerStoreDataSource
    ): StoreSync {
      return StoreSyncImpl(
          sessionInfoDataSource = sessionInfoDataSource,
          userStoreDataSource = userStoreDataSource,
          flyerStoreDataSource = flyerStoreDataSource
      )
    }
  }
}
