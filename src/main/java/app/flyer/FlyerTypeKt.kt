package app.flyer

import offers.model.Offer as ListItemTypes

/**
 * Declared as an extension on the companion, so it reads as ListItemTypes.TYPE_FLYER_ITEM without
 * changing that class.
 */
val ListItemTypes.Companion.TYPE_FLYER_ITEM: String
    get() = "FLYER_ITEM"
