/*
 * Reward kinds for FullOffer.type; UNKNOWN when no service value matches.
 */
package app.coupons

@Suppress("EnumEntryName")
enum class RewardType {
    BOGO,
    CENTS_OFF,
    COMPOUND_CENTS_OFF,
    COMPOUND_FIXED_PRICE,
    FIXED_PRICE,
    FREE,
    ORDER_TOTAL,
    PERCENT_OFF,
    UNKNOWN
}
