/*
 * Declares the storage contract for list items kept per user and per chain. Callers observe items
 * as a Flow and change them with suspend calls that add, update by id and type, reorder, and
 * clear. Settings changes arrive through the shared events flow. Session start and end callbacks
 * each take only the user id.
 */
package app.shoppinglist

import app.core2.SessionRepository
import app.db.ListItemRepository
import app.db.ListSettingsRepository
import offers.model.Offer
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharedFlow

interface ListRepository : SessionRepository {
    val events: SharedFlow<ListSettingsRepository.SettingsChange>

    fun observeItems(userId: String, chainId: String): Flow<List<Offer>>

    suspend fun addItem(
        userId: String,
        chainId: String,
        item: Offer
    )

    suspend fun updateItem(
        userId: String,
        chainId: String,
        id: String,
        type: String
    )

    suspend fun updateOrdering(
        orderingUpdate: ListItemRepository.ListOrderingUpdateRequest,
        userId: String,
        chainId: String
    )

    suspend fun clearItems(
        userId: String,
        chainId: String
    )

    fun onSessionStart(userId: String)

    fun onSessionEnd(userId: String)
}
