package listitems

import app.db.ListItemRepository
import itemtypes.getListItemType
import kotlinx.coroutines.flow.first
import offers.model.Offer
import app.util2.Clock

/**
 * Marks a product-type item as deleted.
 * Uses [ListItemRepository.setItemDeleted] with the product item type.
 *
 * @param userId User scope.
 * @param chainId Chain scope.
 * @param id Item id to mark as deleted.
 * @param deletedTimeMills Optional explicit timestamp in epoch millis.
 *
 * Example:
 * ```kotlin
 * repo.markListItemDeleted(userId, chainId, productId)
 * ```
 */
suspend fun ListItemRepository.markListItemDeleted(
  userId: String,
  chainId: String,
  id: String,
  deletedTimeMills: Long = Clock.DefaultClock.currentTimeMillis(true),
) {
  // The type is always the product type, so this never marks other item types. The default
  // timestamp is read again on every call that omits it.
  setItemDeleted(
    userId = userId,
    chainId = chainId,
    externalItemId = id,
    type = Offer.getListItemType(),
    currentTimeMills = deletedTimeMills,
  )
}

/**
 * Returns true if [productId] exists as a product item in the user's list and is not deleted.
 */
suspend fun ListItemRepository.isProductAddedToList(
  userId: String,
  chainId: String,
  productId: String,
): Boolean {
  // first() takes the current snapshot and stops collecting. It suspends until the flow emits
  // once.
  val items = observeItems(userId, chainId).first()
  // A matching id alone is not enough. The item must also be a product and must not be marked
  // deleted.
  return items.any { it.id == productId && it.type == Offer.getListItemType() && it.deletedAt == null }
}
