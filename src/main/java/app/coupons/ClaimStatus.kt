/*
 * Claim states that RewardItem.type holds, nullable there, with UNKNOWN among the constants.
 */
package app.coupons

@Suppress("EnumEntryName")
enum class ClaimStatus {
    CLAIMED,
    DECLINED,
    LOYALTY_REWARD_ACCEPTED,
    OFFERED,
    REDEEMED,
    UNKNOWN
}
