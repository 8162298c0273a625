/*
 * Builds the detail interactor from a session interactor and a StoreSync, returning the internal
 * implementation.
 */
package store.flyer

import app.flyer.sync.StoreSync
import app.session5.SessionInteractor
import store.flyer.StoreDetailFlyer.DetailFlyerInteractor

interface StoreDetailInteractor : DetailFlyerInteractor {
  companion object StoreDetailInteractorFactory {
    fun create(
      baseInteractor: SessionInteractor,
      weeklyAdsStoreDirectoryBridge: StoreSync
    ): StoreDetailInteractor = StoreDetailInteractorImpl(baseInteractor, weeklyAdsStoreDirectoryBridge)
  }
}
