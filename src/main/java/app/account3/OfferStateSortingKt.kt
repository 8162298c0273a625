package app.account3

import app.rewards.RewardWallet
import app.rewards.buildStatefulRewards

/**
 * Sorted ascending by the rewards' point cost. sortedWith is stable, so rewards with equal sortOrder
 * keep the order that buildStatefulRewards returns.
 */
fun RewardWallet.sortOfferStates(
    stateOverrides: Map<String, Int>

): List<RewardWallet.StatefulReward> =

    buildStatefulRewards(stateOverrides)
        .sortedWith {


                offerStateA, offerStateB ->

            compareValues(offerStateA.reward.pointCost, offerStateB.reward.pointCost)
        }
