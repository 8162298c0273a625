package itemtypes

import offers.model.Offer

/**
 * The type of a list item that carries a product (its summary and tag counts encoded by
 * listitems.buildListItem); write-ins are "WRITE_IN" and flyer items app.flyer.flyerItemType.
 */
fun Offer.Companion.getListItemType(): String = "PRODUCT"
