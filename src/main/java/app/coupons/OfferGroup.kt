/*
 * Clip flags plus offer refs; rewardItems refilters offerRefs for RewardItem on every read unless
 * it is overridden.
 */
package app.coupons

interface OfferGroup : ClipFlags {
    val rewardMode: RewardMode?
    val offerRefs: List<OfferRef>
    val rewardItems: List<RewardItem>
        get() = offerRefs.run { filterIsInstance<RewardItem>() }
}
