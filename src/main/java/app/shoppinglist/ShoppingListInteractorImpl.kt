/*
 * Implements the interactor by forwarding to collaborators and keeps no state of its own.
 * SessionRepository members not overridden here are delegated to baseInteractor. Session start
 * resets the user's staged search term in the settings repository, and session end clears it. Both
 * flow properties are getters that query their repository again on every read.
 */
package app.shoppinglist

import app.core2.SessionRepository
import app.db.ItemUpdate
import app.db.ListItemRepository
import app.db.ListSettingsRepository
import app.db.resetStagedSearchTerm
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharedFlow
import offers.model.Offer

internal class ShoppingListInteractorImpl(
    baseInteractor: SessionRepository,
    private val listDataSource: ListItemRepository,
    private val userListContextDataSource: ListSettingsRepository
): ShoppingListInteractor, SessionRepository by baseInteractor {

    override fun onSessionStart(userId: String) = userListContextDataSource.resetStagedSearchTerm(userId)

    override fun onSessionEnd(userId: String) = userListContextDataSource.clearStagedSearchTerm(userId)

    override val productsFlow: SharedFlow<ItemUpdate> get() = listDataSource.observeLists()

    /**
     * Forwards to setItemDeleted, so this call marks the item deleted rather than editing it.
     */
    override suspend fun updateItem(userId: String, chainId: String, id: String, type: String) =
             listDataSource.setItemDeleted(userId, chainId, id, type)

    /**
     * The argument order differs: the request comes first here but last in the repository call.
     */
    override suspend fun updateOrdering(
        orderingUpdate: ListItemRepository.ListOrderingUpdateRequest,
        userId: String,
        chainId: String
    ) = listDataSource.updateOrdering(userId, chainId, orderingUpdate)

    override suspend fun addItem(userId: String, chainId: String, item: Offer) = listDataSource.insertItem(userId, chainId, item)

    override suspend fun clearItems(userId: String, chainId: String) = listDataSource.clearItems(userId, chainId)

    override val events: SharedFlow<ListSettingsRepository.SettingsChange>
        get() = userListContextDataSource.observeSettings()

    override fun observeItems(userId: String, chainId: String): Flow<List<Offer>> {
        return listDataSource.observeItems(userId, chainId)
    }

}
