/*
 * Combines session handling and list operations behind one interface that also exposes an
 * item-update stream; create returns the internal implementation and passes the three dependencies
 * through in order.
 */
package app.shoppinglist

import app.core2.SessionRepository
import app.db.ItemUpdate
import app.db.ListItemRepository
import app.db.ListSettingsRepository
import kotlinx.coroutines.flow.SharedFlow

interface ShoppingListInteractor : SessionRepository, ListRepository {

    val productsFlow: SharedFlow<ItemUpdate>

    companion object {
        fun create(
            baseInteractorDelegate: SessionRepository,
            shoppingListDataSource: ListItemRepository,
            userListContextDataSource: ListSettingsRepository
        ): ShoppingListInteractor =
            ShoppingListInteractorImpl(baseInteractorDelegate, shoppingListDataSource, userListContextDataSource)
    }
}
