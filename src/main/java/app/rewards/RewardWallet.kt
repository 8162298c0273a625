/*
 * Gathers a member's rewards, points, issued rewards and merchant. StatefulReward adds a numeric
 * state and the point balance to one reward.
 */
package app.rewards

import ads2.HeroAdAggregate
import kotlin.math.max

public interface RewardWallet : HeroAdAggregate {
    public val rewards: List<Reward>
    public val points: PointsBalance
    public val issuedRewards: List<IssuedReward>
    public val merchant: Merchant

    public data class StatefulReward(
        val reward: Reward,
        val state: Int,
        val availablePoints: Int
    ) {
        /**
         * Gives the points still missing: a cost of 500 with 300 available gives 200, and with 800
         * available gives 0.
         */
        val remainingPoints: Int
            get() = max(0, reward.pointCost - availablePoints)

        // Rewards in state 2 (issued) or state 1 are not available.
        val isAvailable: Boolean
            get() = state != 2 && state != 1 && remainingPoints == 0
    }
}
