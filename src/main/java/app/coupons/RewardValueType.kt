/*
 * Reward value kinds for FullOffer.rewardValueType; UNKNOWN when no service value matches.
 */
package app.coupons

@Suppress("EnumEntryName")
enum class RewardValueType {
    CENTS_OFF,
    PERCENT_OFF,
    POINTS,
    UNKNOWN
}
