package shoppinglist.data

import listitems.ListItemsState
import listitems.getLoadedState
import offers.model.Offer

/**
 * This request object represents what is the default state of the product list
 * when requesting the full ListItems2 to be built
 */
internal fun ListItemsState.ListItemsStateFactory.buildDefaultRequest(): ListItemsState {
    // Both include sets start empty, so the default request adds no checked or die items.
    return create(
        loaded = getLoadedState(Offer.IncludedForPurposeOf.ListItemsState),
        includeCheckedItems = emptySet(),
        includeDie = emptySet()
    )
}
