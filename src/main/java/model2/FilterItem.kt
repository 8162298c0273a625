package model2

/**
 * A catalog node with a style link, so both asFilterItem and asStyleItem succeed on it.
 */
interface FilterItem : CatalogNode, StyleItem {
    // the banner's name for the discount
    val pricePerKilogram: ValueLabel get() = styleLink
}
