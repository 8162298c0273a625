/*
 * Describes an issued reward: its code, the reward it came from, and an optional expiry and store.
 */
package app.rewards

interface IssuedReward {
    val code: String
    val reward: Reward
    val expiryDateTime: String?
    val requestedStoreId: String?
    val rewardInstanceId: String
}
