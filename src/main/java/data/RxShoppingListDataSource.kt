/*
 * Adapts the coroutine repository to the Rx ShoppingListDataSource contract by wrapping each call
 * in a kotlinx-coroutines-rx2 builder. Each Single and Completable is cold: the repository call
 * runs again on every subscription, and any exception it throws becomes that stream's error.
 */
package data

import app.db.ItemUpdate
import app.db.ListItemRepository
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.rx2.asObservable
import kotlinx.coroutines.rx2.rxCompletable
import kotlinx.coroutines.rx2.rxSingle
import offers.model.Offer

// Exposes the coroutine-based repository through the Rx data source interface.
@JvmInline
internal value class RxShoppingListDataSource(
        private val backing: ListItemRepository
) : ShoppingListDataSource {

    /**
     * The repository flow is collected on Dispatchers.Default, and a new collection starts for
     * each subscriber.
     */
    override fun observeState(): Observable<ItemUpdate> = backing.observeLists().asObservable(Dispatchers.Default)

    override fun fetchList(userId: String,
                           chainId: String): Single<List<Offer>> = rxSingle { backing.getItems(userId, chainId) }

    /**
     * The Completable completes only after updateItem returns, and the upsert flag and the
     * modification function reach it unchanged.
     */
    override fun modifyListItems(userId: String,
                                 chainId: String,
                                 upsert: Boolean,
                                 modificationFunction: (Offer) -> Offer?): Completable =
            rxCompletable {
                backing.updateItem(userId, chainId, upsert, modificationFunction)
            }

    override fun upsertItem(userId: String,
                            chainId: String,
                            item: Offer): Completable =
            rxCompletable {
                backing.insertItem(userId, chainId, item)
            }
}
