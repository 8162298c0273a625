/*
 * Rx contract for reading and changing a user's shopping list for one chain, plus a stream of item
 * updates.
 */
package data

import app.db.ItemUpdate
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import offers.model.Offer

interface ShoppingListDataSource {

    fun observeState(): Observable<ItemUpdate>

    fun fetchList(userId: String, chainId: String): Single<List<Offer>>

    /**
     * modificationFunction maps an offer to its replacement, and its type allows it to return
     * null.
     */
    fun modifyListItems(userId: String,
                        chainId: String,
                        upsert: Boolean,
                        modificationFunction: (Offer) -> Offer?): Completable

    fun upsertItem(userId: String,
                   chainId: String,
                   item: Offer): Completable

}
