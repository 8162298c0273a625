package miretec

import app.db.ListItemRepository
import flyer.flyerItemType
import kotlinx.coroutines.flow.first
import offers.model.Offer
import app.util2.Clock

/**
 * Remove a flyer from the list by its id.
 *
 * This function delegates to [ListItemRepository.setItemDeleted] with the flyer item type.
 */
suspend fun ListItemRepository.removeFlyerFromList(
    userId: String,
    chainId: String,
    id: String,
    deletedTimeMills: Long = Clock.DEFAULT.currentTimeMillis(updateCache = true),
) {
    // By default the deletion time comes from the clock with its cache refreshed.
    setItemDeleted(
        userId = userId,
        chainId = chainId,
        id = id,
        type = Offer.flyerItemType,
        deletedTimeMills = deletedTimeMills,
    )
}

/**
 * Check if a flyer is already added to the list.
 *
 * This function delegates to [ListItemRepository.observeItems] and filters for a matching [itemId].
 */
suspend fun ListItemRepository.isFlyerAddedToList(userId: String, chainId: String, itemId: String): Boolean =
    observeItems(userId, chainId).first().any {
        // Only the first emission is checked. Completed items and items whose isCompleted is null
        // never match, because the comparison is against false.
        it.id == itemId &&
                it.type == Offer.flyerItemType &&
                it.isCompleted == false
    }
