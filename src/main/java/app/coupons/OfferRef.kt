package app.coupons

/**
 * sourceId may be null. OfferGroup.rewardItems keeps the refs that are RewardItem.
 */
interface OfferRef {
    val sourceId: String?
}
