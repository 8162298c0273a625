package app.listitem

import app.flyer.flyerItemType
import offers.model.Offer

/** A shopping list item that comes from a flyer. */
object FlyerItem {
    fun flyerItemType(): String = Offer.flyerItemType
}
