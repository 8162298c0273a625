package shoppinglist.data

import listitems.ListItemsState
import listitems.DATA_STATE_LOADED
import offers.model.Offer

/**
 * This request object represents what is the default state of the product list
 * when requesting the full ListItems2 to be built
 */
internal fun ListItemsState.ListItemsStateFactory.buildDefaultRequest(): ListItemsState {
    // Both tag sets start empty, so the default request carries no tagged items.
    return create(
        loadingState = Offer.DATA_STATE_LOADED,
        tag1Items = emptySet(),
        tag2Items = emptySet()
    )
}
