/*
 * For one grid entry, inside composer.F and composer.P keyed by labels[index], it calls
 * horizontalRewardPair with the first reward, the second or null, the stored values and a bitfield
 * repacked from flags; when changed and 81 equals 16 and composer.k() is true, only composer.J
 * runs.
 */
package rewardcard

import androidx.compose.ui.Modifier
import app.rewards.StatefulReward
import c0.d_2
import q0.m_2
import q0.o_2

class RewardCardGridItem(
    val labels: List<String>,
    val index: Int,
    val rewards: List<StatefulReward>,
    val modifier: Modifier,
    val title: String,
    val subtitle: String,
    val onTap: (StatefulReward) -> Unit,
    val onInfo: (StatefulReward) -> Unit,
    val flags: Int,
) : (d_2, m_2, Int) -> Unit {
    fun renderItem(scope: d_2, composer: m_2, changed: Int) {
        if ((changed and 81) != 16 || !composer.k()) {
            if (o_2.F()) o_2.Q(
                -1363866370,
                changed,
                -1,
                "com.example.store.loyalty.rewardcard.RewardCardGridView.<anonymous>.<anonymous>.<anonymous> (RewardCardView.kt:109)"
            )
            composer.F(-782377025, labels[index])
            // rewards[0] throws on an empty list, while getOrNull(1) gives null when only one
            // reward exists.
            val item0 = rewards[0]
            val item1 = rewards.getOrNull(1)
            val modifierL = modifier
            val titleL = title
            val subtitleL = subtitle
            val onTapL = onTap
            val onInfoL = onInfo
            val flagsL = flags
            // For flags = 112, only the (flagsL shr 3) and 14 term is nonzero, so 0x240 or 14 =
            // 590 is passed.
            horizontalRewardPair(modifierL, item0, item1, titleL, subtitleL, onTapL, onInfoL, composer, 0x240 or ((flagsL shr 3) and 14) or ((flagsL shr 3) and 7168) or ((flagsL shl 3) and 57344) or (flagsL and 458752) or (flagsL and 3670016), 0)
            composer.P()
            if (o_2.F()) o_2.P()
        } else {
            composer.J()
        }
    }

    override fun invoke(scope: d_2, composer: m_2, changed: Int) {
        renderItem(scope, composer, changed)
    }
}
