package calraria

import app.core2.LoadingState
import app.core2.SessionRepository
import app.db.ListItemRepository
import app.model.ListItemData
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.SharedFlow
import offers.model.Offer

/**
 * The flyer items' side of the shopping list: whether a flyer item is in the user's list, and adding or removing it
 * (CalraRiaPresenter, the flyers screens and CompositeListInteractor's flyers delegate).
 */
interface CalraRiaBridgeStorefront {

    interface Interactor : SessionRepository {
        /** Whether the item is in the user's list and not deleted. */
        suspend fun validateFlyer(chainId: String, userId: String, flyerItemId: String): Boolean

        /** Marks the item deleted in the user's list. */
        suspend fun rebuildFlyers(chainId: String, userId: String, itemId: String)

        /** Adds the flyer item to the user's list, or updates it in place. */
        suspend fun attachProduct(chainId: String, userId: String, flyerItem: Offer)
    }

    interface Presenter {
        fun checkItemStatus(flyerItem: ListItemData, swiftlyImageDensity: String, swiftlyDeviceClass: String)
        fun getViewStates(): SharedFlow<ViewState>
        fun attach(viewCoroutineScope: CoroutineScope)
        fun detach()
        fun updateItemInList(isCompleted: Boolean, flyerItem: ListItemData, swiftlyImageDensity: String, swiftlyDeviceClass: String)
    }

    /** The item that a check, an add or a removal was about, and whether it is now in the list. */
    data class ViewState(val item: ListItemData?, val isAdded: Boolean, val isRemoved: Boolean, override val loadingState: Int = 0) : LoadingState {
        companion object {
            fun itemAdded(item: ListItemData) = ViewState(item, isAdded = true, isRemoved = false)
            fun itemRemoved(item: ListItemData) = ViewState(item, isAdded = false, isRemoved = true)
        }
    }
}

/**
 * The flyer items' interactor over the list cache, which SingleCalraRia builds and CompositeListInteractor hands the
 * flyer calls to.
 */
interface CalraRia : OffersContract.Interactor {
    companion object {
        fun create(sessionRepository: SessionRepository, listItemRepository: ListItemRepository): CalraRia =
            CalraRiaImpl(sessionRepository, listItemRepository)
    }
}

private class CalraRiaImpl(
    baseInteractor: SessionRepository,
    private val listItemRepository: ListItemRepository,
) : CalraRia, SessionRepository by baseInteractor {

    override suspend fun validateFlyer(chainId: String, userId: String, flyerItemId: String) =
        listItemRepository.getItems(userId, chainId).any { it.id == flyerItemId && !it.isDeleted }

    override suspend fun rebuildFlyers(chainId: String, userId: String, itemId: String) =
        listItemRepository.getItems(userId, chainId).filter { it.id == itemId }
            .forEach { listItemRepository.setItemDeleted(userId, chainId, it.id, it.type.orEmpty()) }

    override suspend fun attachProduct(chainId: String, userId: String, flyerItem: Offer) =
        listItemRepository.insertItem(userId, chainId, flyerItem)
}
