/*
 * An OfferRef with a description, a reward mode and a claim status, all nullable.
 */
package app.coupons

interface RewardItem : OfferRef {
    val description: String?
    val rewardMode: RewardMode?
    val type: ClaimStatus?
}
