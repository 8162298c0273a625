/*
 * A value group that also carries a price range label.
 */
package model2

interface PriceItem : ValueGroup {
    val priceRange: ValueLabel
}
