package listproducts.ui

import listitems.extractListItem
import offers.model.Offer

/** A product list item's image: its product's first image, if it has one. */
val Offer.imageUrl: String?
    get() = extractListItem()?.productSummary?.images?.firstOrNull()?.variants?.firstOrNull()?.url

/** Whether the shopper's store was chosen when the product was added (then its price is not shown). */
val Offer.isStoreSelected: Boolean
    get() = extractListItem()?.isStoreSelected == true
