package app.flyer2

import io.reactivex.Completable
import io.reactivex.Observable

/**
 * Stores the ids of saved and hidden flyer items.
 */
interface FlyerItemStore {
    fun saveItem(itemId: Long): Completable
    fun deleteItem(itemId: Long): Completable
    fun observeSavedItemIds(): Observable<Long>

    fun hideItem(itemId: Long): Completable
    fun unhideItem(itemId: Long): Completable
    fun observeHiddenItemIds(): Observable<Long>

    /**
     * An empty companion lets extension functions be declared as FlyerItemStore.name().
     */
    companion object Factory
}
