/*
 * Contract for reading, saving and clearing a user's stored store summary through Rx.
 */
package app.flyer2

import app.model.StoreSummary
import io.reactivex.Completable
import io.reactivex.Single

interface FlyerStoreDataSource {
    fun fetchFlyerStore(userId: String): Single<StoreSummary>
    /**
     * Returns nothing, so callers cannot tell when clearing has finished or whether it failed.
     */
    fun clearStore(userId: String)
    fun saveStore(userId: String, store: StoreSummary): Completable
}
