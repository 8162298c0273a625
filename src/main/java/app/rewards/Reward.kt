package app.rewards

import app.image.HasImageElements

/**
 * pointCost is compared with available points to decide purchasability and availability.
 */
interface Reward : HasImageElements {
    val rewardId: String
    val pointCost: Int
    val brand: String?
    val description: String
    val displayName: String
    val termsAndConditions: String

    // The reward cards show the display name as the title and the description under it.
    val title: String get() = displayName
    val subtitle: String get() = description
}
