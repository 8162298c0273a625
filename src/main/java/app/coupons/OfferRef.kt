package app.coupons

/**
 * refId is non-null. OfferGroup.rewardItems keeps the refs that are RewardItem.
 */
interface OfferRef {
    val refId: String
}
