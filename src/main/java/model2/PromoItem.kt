package model2

/**
 * A catalog node with a title, so both asPromoItem and asListItem succeed on it.
 */
interface PromoItem : CatalogNode, TitledItem
