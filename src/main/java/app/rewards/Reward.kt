package app.rewards

import app.image.HasImageElements

/**
 * pointCost is compared with available points to decide purchasability and availability.
 */
interface Reward : HasImageElements {
    val rewardId: String
    val pointCost: Int
    val title: String
    val subtitle: String
}
