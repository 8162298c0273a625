package app.account3

import app.data.SyncEvent
import identity.data.rx.UserProfileRepository
import io.reactivex.Observable
import store.repository.FavoriteStoreIdSource
import store.repository.StoreRepository

/**
 * Data source; responsible for syncing data changes of the user's selected store
 */
interface StoreSyncSource {

    /**
     * Publishes a change of the store selected by a user
     * @param chainId The chainId of the user's currently selected store
     * @param userId The current user's associated ID
     * @param events Values describing the change
     */
    fun publishStoreChange(chainId: String, userId: String, events: Map<String, Any>)

    /**
     * Observes changes of the user's current selected store
     * @return An [Observable] which emits events that describe changes that occurred
     *  on the user's selected store
     */
    fun observeStoreChanges(): Observable<SyncEvent>

    /**
     * Because the companion is named, callers can write StoreSyncSource.create(...). Each call
     * builds a new FavoriteSyncer from the three sources, passed in the order received.
     */
    companion object StoreSyncSourceFactory {
        fun create(userStoreDataSource: FavoriteStoreIdSource, userProfileDataSource: UserProfileRepository, storeDataSource: StoreRepository): StoreSyncSource
            = FavoriteSyncer(userStoreDataSource, userProfileDataSource, storeDataSource)
    }
}
