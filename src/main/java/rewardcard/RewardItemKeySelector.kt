/*
 * Returns it.reward.rewardId as the key for each reward passed in.
 */
package rewardcard

import app.rewards.RewardWallet.StatefulReward

object RewardItemKeySelector : (StatefulReward) -> Any {
    override fun invoke(it: StatefulReward): Any {
        return it.reward.rewardId
    }
}
