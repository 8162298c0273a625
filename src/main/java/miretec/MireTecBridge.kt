package miretec

import app.db.ListItemRepository
import app.flyer.flyerItemType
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
    deletedTimeMills: Long = Clock.DefaultClock.currentTimeMillis(true),
) {
    // By default the deletion time is the clock's UTC time.
    setItemDeleted(
        userId = userId,
        chainId = chainId,
        externalItemId = id,
        type = Offer.flyerItemType,
        currentTimeMills = deletedTimeMills,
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
