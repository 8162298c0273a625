/*
 * Reward modes held, nullable, by OfferGroup and RewardItem; UNKNOWN is among them.
 */
package app.coupons

@Suppress("EnumEntryName")
enum class RewardMode {
    DEFAULT,
    LOYALTY_REWARD,
    UNKNOWN
}
