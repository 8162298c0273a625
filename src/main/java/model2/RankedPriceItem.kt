/*
 * A price item with an integer rank added.
 */
package model2

interface RankedPriceItem : PriceItem {
    val rank: Int
}
