/*
 * Grouped rewards; rewardOffers refilters rewards for SortableReward on every read unless it is
 * overridden.
 */
package app.coupons

interface RewardGroup : Grouped {
    val rewards: List<Timestamped>
    val rewardOffers: List<SortableReward>
        get() = rewards.filterIsInstance<SortableReward>()
}
