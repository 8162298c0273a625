/*
 * Derives totals and lists from a wallet. It also builds a de-duplicated StatefulReward list
 * sorted by state, then by id, and the state helpers change one entry by copying it.
 */
package app.rewards

import app.rewards.RewardWallet.StatefulReward

val RewardWallet.allIssuedRewards: List<IssuedReward>
    get() = issuedRewards + points.issued

val RewardWallet.availablePoints: Int
    get() = points.availablePoints

val RewardWallet.payload: String
    get() = merchant.description

val RewardWallet.summaryPoints: List<PointSummary>
    get() = points.summary

/**
 * Counts list entries, so a reward listed twice counts twice.
 */
val RewardWallet.purchaseableRewardCount: Int
    get() = rewards.count { it.pointCost <= availablePoints }

fun RewardWallet.buildStatefulRewards(stateOverrides: Map<String, Int>): List<StatefulReward> {
    val seen = mutableSetOf<String>()
    // Sequences run filter and map one element at a time, so seen grows as each reward passes and
    // a later duplicate id is dropped. Catalogue rewards run first, so they win over issued ones,
    // and a catalogue reward with no override gets state 0.
    return rewards.asSequence().filter { !seen.contains(it.rewardId) }.map { reward ->
        seen.add(reward.rewardId)
        StatefulReward(
            reward, stateOverrides[reward.rewardId] ?: 0, availablePoints
        )
    }.plus(
        allIssuedRewards.asSequence().filter {
            !seen.contains(it.reward.rewardId)
        }.map {
            seen.add(it.reward.rewardId)
            StatefulReward(
                it.reward, 2, availablePoints
            )
        }
    ).sortedWith(Comparator { first, second ->
        val byState = first.state.compareTo(second.state)
        if (byState == 0) first.reward.rewardId.compareTo(second.reward.rewardId) else byState
    }).toList()
}

val RewardWallet.StatefulReward.reset: StatefulReward
    get() = withState(-1)

val RewardWallet.StatefulReward.redeem: StatefulReward
    get() = withState(2)

val RewardWallet.StatefulReward.forProvisioning: StatefulReward
    get() = withState(1)

/**
 * Returns the same instance when the state is unchanged, and a copy otherwise.
 */
fun RewardWallet.StatefulReward.withState(newState: Int): StatefulReward {
    if (state != newState) {
        return copy(state = newState)
    }

    return this
}
