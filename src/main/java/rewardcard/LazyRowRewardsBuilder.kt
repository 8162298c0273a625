/*
 * Hands scope.b the reward count, a key lambda reading rewardId through RewardItemKeySelector, a
 * type lambda yielding null for each item, and a RewardItemContent holding all constructor values
 * to handle each index.
 */
package rewardcard

import app.rewards.StatefulReward
import androidx.compose.ui.Modifier
import c0.x_2
import y0.c_2

class LazyRowRewardsBuilder(
    val rewards: List<StatefulReward>,
    val width: Float,
    val title: String,
    val subtitle: String,
    val onTap: (StatefulReward) -> Unit,
    val onInfo: (StatefulReward) -> Unit,
    val flags: Int,
    val modifier: Modifier,
) : (x_2) -> Unit {
    fun buildRewardRow(scope: x_2) {
        val rewardsL = rewards
        val rewardsChanged = RewardItemKeySelector
        val widthL = width
        val titleL = title
        val subtitleL = subtitle
        val onTapL = onTap
        val onInfoL = onInfo
        val flagsL = flags
        val modifierL = modifier
        val typeChanged = NullItemTypeMapper
        val size = rewardsL.size
        // RewardItemKeySelector is an object, so the let always runs and keyOf is never null here.
        val keyOf = rewardsChanged?.let { IndexedItemKeyLambda(it, rewardsL) }
        val typeOf = IndexedItemTypeLambda(typeChanged, rewardsL)
        // -632812321 matches the id RewardItemContent reports to o_2.Q.
        scope.b(size, keyOf, typeOf, c_2.c(-632812321, true, RewardItemContent(rewardsL, widthL, titleL, subtitleL, onTapL, onInfoL, flagsL, modifierL)))
    }

    override fun invoke(scope: x_2) {
        buildRewardRow(scope)
    }
}
