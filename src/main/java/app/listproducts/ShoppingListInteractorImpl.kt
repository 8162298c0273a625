/*
 * Implements ShoppingListInteractor by routing each call to one of five collaborators. Through
 * class delegation, members of app.shoppinglist.ShoppingListInteractor go to listInteractor and
 * members of SearchHistoryInteractor go to productsInteractor; the explicit overrides below take
 * precedence over the delegated ones. List membership, removal and insertion go to
 * shoppingListDataSource. A per-user stored item id goes to userSessionContextDataSource, and
 * session info comes from baseInteractor.
 */
package app.listproducts

import analytics.SearchHistoryInteractor
import app.core2.SessionRepository
import app.data.SessionInfo
import app.data.UserSessionContextDataSource
import app.db.ListItemRepository
import listitems.clearItemToRemove
import listitems.getItemToRemove
import listitems.isProductAddedToList
import listitems.markListItemDeleted
import listitems.setItemToRemove
import offers.model.Offer

class ShoppingListInteractorImpl(
    private val baseInteractor: SessionRepository,
    private val listInteractor: app.shoppinglist.ShoppingListInteractor,
    private val productsInteractor: SearchHistoryInteractor,
    private val shoppingListDataSource: ListItemRepository,
    private val userSessionContextDataSource: UserSessionContextDataSource
) : ShoppingListInteractor,
    app.shoppinglist.ShoppingListInteractor by listInteractor,
    SearchHistoryInteractor by productsInteractor {

    /**
     * Answers from shoppingListDataSource through the isProductAddedToList extension, not from the
     * delegated listInteractor.
     */
    override suspend fun isItemInList(userId: String, chainId: String, productId: String): Boolean {
        return shoppingListDataSource.isProductAddedToList(userId, chainId, productId)
    }

    /**
     * Marks the item as deleted through markListItemDeleted, which isItemInList later
     * reads.
     */
    override suspend fun removeItem(
        userId: String,
        chainId: String,
        productId: String
    ) {
        shoppingListDataSource.markListItemDeleted(userId, chainId, productId)
    }

    /**
     * Inserts listItem as given under userId and chainId.
     */
    override suspend fun addListItem(userId: String, chainId: String, listItem: Offer) {
        shoppingListDataSource.insertItem(userId, chainId, listItem)
    }

    /**
     * The itemId is stored through setItemToRemove; getChainId reads it back and
     * stopObserving clears it.
     */
    override suspend fun addItemToList(userId: String, itemId: String) {
        userSessionContextDataSource.setItemToRemove(userId, itemId)
    }

    override suspend fun stopObserving(userId: String) {
        userSessionContextDataSource.clearItemToRemove(userId)
    }

    /**
     * apply runs the block with userSessionContextDataSource as its receiver, and the captured var
     * carries the value out. The method returns whatever getItemToRemove yields, including null.
     */
    override suspend fun getChainId(userId: String): String? {
        var itemId: String? = null
        userSessionContextDataSource.apply {
            itemId = this.getItemToRemove(userId)
        }
        return itemId
    }

    /**
     * The write-in item whose search led to the product just added leaves the list, and its stored id is cleared.
     */
    override suspend fun addWriteInItem(userId: String, chainId: String, writeInName: String, category: String) {
        // The item is marked deleted before the stored id is cleared; if setItemDeleted throws,
        // the clear is skipped and the id stays stored.
        shoppingListDataSource.setItemDeleted(userId, chainId, writeInName, category)
        userSessionContextDataSource.clearItemToRemove(userId)
    }

    /**
     * The only call that reaches baseInteractor in this class.
     */
    override suspend fun fetchSessionInfo(): SessionInfo {
        return baseInteractor.fetchSessionInfo()
    }
}
