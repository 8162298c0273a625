package model2

/**
 * A value group with a sort order and an item cap; filter, search and promo items build on it.
 */
interface CatalogNode : ValueGroup {
    val sortOrder: Int
    val maxItems: Int
    // the banner's name for the quantity to buy
    val minQty: Int get() = maxItems
}
