/*
 * Adapts the flyer store repository to the Rx-based FlyerStoreDataSource. Fetch and save run
 * inside rxSingle or rxCompletable, so each call runs again on every subscription.
 */
package app.flyer2

import app.model.StoreSummary
import flyer.data.FlyerStoreDataSource as FlyerStoreRepository
import io.reactivex.Completable
import io.reactivex.Single
import kotlinx.coroutines.rx2.rxCompletable
import kotlinx.coroutines.rx2.rxSingle

@JvmInline
value class CoroutinesWrappedFlyerStoreDataSource(val backing: FlyerStoreRepository) : FlyerStoreDataSource {
    override fun fetchFlyerStore(userId: String): Single<StoreSummary> = rxSingle {
        backing.fetchFlyerStore(userId)
    }

    /**
     * Called directly on the caller's thread, with no Rx wrapper, unlike fetch and save.
     */
    override fun clearStore(userId: String) {
        backing.clearFlyerStore(userId)
    }

    /**
     * Completes when the save returns, and emits an error if it throws.
     */
    override fun saveStore(userId: String, store: StoreSummary): Completable = rxCompletable {
        backing.saveFlyerStore(userId, store)
    }

}
