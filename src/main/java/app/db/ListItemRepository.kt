/*
 * Contract for a user's stored offers, kept per user and chain. Items can be observed as a flow,
 * read, inserted, cleared, changed through a function, reordered and marked deleted. A separate
 * SharedFlow broadcasts ItemUpdate events for any list. The factory wraps a ListDatabase in
 * SQLiteShoppingListDataSource.
 */
package app.db

import app.util2.Clock
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharedFlow
import offers.model.Offer

interface ListItemRepository {

  data class ListOrderingUpdateRequest(
    val externalItemId: String,
    val itemType: String,
    val ordinal: Int,
  )

  fun observeItems(
    userId: String,
    chainId: String,
  ): Flow<List<Offer>>

  fun observeLists(): SharedFlow<ItemUpdate>

  suspend fun insertItem(
    userId: String,
    chainId: String,
    item: Offer,
  )

  suspend fun getItems(
    userId: String,
    chainId: String,
  ): List<Offer>

  suspend fun clearItems(
    userId: String,
    chainId: String,
  )

  /**
   * The implementation interprets both the flag that decides whether observers hear of the change
   * and the nullable result of modificationFunction.
   */
  suspend fun updateItem(
    userId: String,
    chainId: String,
    notifyObservers: Boolean,
    modificationFunction: (Offer) -> Offer?,
  )

  suspend fun updateOrdering(
    userId: String,
    chainId: String,
    orderingUpdateRequest: ListOrderingUpdateRequest,
  )

  /**
   * The default currentTimeMills is read from DefaultClock each time the call omits it, not once
   * when the class loads.
   */
  suspend fun setItemDeleted(
    userId: String,
    chainId: String,
    externalItemId: String,
    type: String,
    currentTimeMills: Long = Clock.DefaultClock.currentTimeMillis(true),
  )

  companion object Factory {
    fun create(db: ListDatabase): app.db.ListItemRepository {
      return SQLiteShoppingListDataSource(db)
    }
  }
}
