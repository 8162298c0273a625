/*
 * Sets a user's favorite store from the home store saved in their profile, and reports progress as
 * sync events. publishStoreChange loads the profile on the IO scheduler, parses the home store as
 * a store number, looks that store up in the given chain and saves its summary as the favorite.
 * The resulting Completable is fed to toSyncEventStream along with the shared subject and the
 * params map. observeStoreChanges hands that subject to listeners.
 */
package app.account3

import app.data.SyncEvent
import app.rx.toSyncEventStream
import app.store2.toStoreSummary
import identity.data.rx.UserProfileRepository
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject
import app.store2.Store
import rx.createSilentObserver
import rx.tryOnErrorSingle
import store.repository.FavoriteStoreIdSource
import store.repository.StoreRepository

internal class FavoriteSyncer(
    private val userStoreDataSource: FavoriteStoreIdSource,
    private val userProfileDataSource: UserProfileRepository,
    private val storeDataSource: StoreRepository,
) : StoreSyncSource {

    /**
     * Hot subject with no replay, so an observer that subscribes after an event is emitted misses
     * that event.
     */
    private val favoriteEvents = PublishSubject.create<SyncEvent>()

    override fun publishStoreChange(userId: String, chainId: String, contextualData: Map<String, Any>) {
        // Holds the caller's contextual data plus the user and chain IDs; on a key clash the added
        // entries win, because map plus replaces existing keys.
        val params = contextualData + mapOf(
            "extra_user_id" to userId,
            "extra_chain_id" to chainId,
        )

        val changeCompletable = userProfileDataSource.getProfile(userId, false)
            .subscribeOn(Schedulers.io())
            .flatMap { profile ->
                val homeStore = profile.homeStore

                // A missing or non-numeric home store fails the sync (alarmed if unhandled) instead of a
                // store lookup.
                if (homeStore == null) {
                    IllegalStateException("no home store").tryOnErrorSingle<Store>(emptyMap())
                } else {
                    try {
                        // Example: "42" parses to 42 and is looked up, while "A12" throws and goes
                        // to the catch below.
                        val storeNumber = homeStore.toInt()
                        storeDataSource.storeByNumber(chainId, storeNumber)
                    } catch (nfe: NumberFormatException) {
                        nfe.tryOnErrorSingle<Store>(emptyMap())
                    }
                }
            }.flatMapCompletable { storeEntry ->
                userStoreDataSource.saveFavoriteStore(userId, chainId, storeEntry.toStoreSummary())
            }

        // Subscribing here starts the work at once; the method returns nothing, so callers see the
        // outcome only through observeStoreChanges.
        changeCompletable.toSyncEventStream(favoriteEvents, 1, params)
            .subscribe(createSilentObserver())
    }

    override fun observeStoreChanges(): Observable<SyncEvent> {
        return favoriteEvents
    }
}
