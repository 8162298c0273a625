package app.flyer

import offers.model.Offer

/**
 * The type of a shopping list item that comes from a flyer (the same "FLYER_ITEM" as
 * ListItemTypes.TYPE_FLYER_ITEM).
 */
val Offer.Companion.flyerItemType: String
    get() = "FLYER_ITEM"
