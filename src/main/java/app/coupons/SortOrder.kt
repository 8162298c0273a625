/*
 * Sort orders that a SortableReward carries; the entries mix camel-case names with UNKNOWN.
 */
package app.coupons

@Suppress("EnumEntryName")
enum class SortOrder {
    TopDeals,
    MostSavings,
    NewestFirst,
    MostClipped,
    ExpiresSoon,
    UNKNOWN
}
