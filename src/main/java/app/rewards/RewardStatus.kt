/*
 * Marks a reward as available or expired, and Unknown (-1) is named "UNKNOWN" by rewardStatusName.
 */
package app.rewards

interface RewardStatus {
    companion object Constants {
        val Unknown: RewardStatus = RewardStatusValue(-1)
        val Available: RewardStatus = RewardStatusValue(0)
        val Expired: RewardStatus = RewardStatusValue(1)
    }
}
