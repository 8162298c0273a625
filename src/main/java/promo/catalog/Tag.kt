package promo.catalog

/** The name the product summaries use for [OfferItem] (a tag such as ProductTag). */
typealias Tag = OfferItem
