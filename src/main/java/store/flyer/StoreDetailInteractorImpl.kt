/*
 * Implements the detail interactor by delegating the session methods to baseInteractor and routing
 * saveFlyer to StoreSync.syncStore.
 */
package store.flyer

import app.flyer.sync.StoreSync
import app.session5.SessionInteractor
import app.store2.StoreSummary
import io.reactivex.Completable

internal class StoreDetailInteractorImpl(
  private val baseInteractor: SessionInteractor,
  private val weeklyAdsStoreDirectoryBridge: StoreSync,
) : SessionInteractor by baseInteractor, StoreDetailInteractor {
  /**
   * The syncStore Completable is returned directly, so its completion and errors reach the
   * presenter.
   */
  override fun saveFlyer(userId: String, store: StoreSummary): Completable {
    return weeklyAdsStoreDirectoryBridge.syncStore(userId, store)
  }
}
