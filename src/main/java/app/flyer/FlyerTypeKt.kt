package app.flyer

import offers.model.Offer

/**
 * Declared as an extension on the companion, so it reads as Offer.TYPE_FLYER_ITEM without
 * changing that class.
 */
val Offer.Companion.TYPE_FLYER_ITEM: String
    get() = "FLYER_ITEM"
