package model2

/**
 * A catalog node with a title, so both asPromoItem and asListItem succeed on it.
 */
interface PromoItem : CatalogNode, TitledItem {
    // the banner's names for the percent off (the title) and the quantity given
    val value: String get() = title
    val percent: Int get() = sortOrder
}
