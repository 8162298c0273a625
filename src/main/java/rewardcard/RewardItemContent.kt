/*
 * Hands rewards[index] to composeToRewardCard with a modifier of z_2.z(width) joined by c_2.b to a
 * PassThroughModifier of the stored modifier, plus the texts, callbacks and repacked flags;
 * composer.J runs instead when the test on the folded change bits is false.
 */
package rewardcard

import app.rewards.StatefulReward
import androidx.compose.foundation.layout.z_2
import androidx.compose.ui.Modifier
import androidx.compose.ui.c_2
import c0.d_2
import q0.m_2
import q0.o_2

class RewardItemContent(
    val rewards: List<StatefulReward>,
    val width: Float,
    val title: String,
    val subtitle: String,
    val onTap: (StatefulReward) -> Unit,
    val onInfo: (StatefulReward) -> Unit,
    val flags: Int,
    val modifier: Modifier,
) : (d_2, Int, m_2, Int) -> Unit {
    fun renderRewardItem(scope: d_2, index: Int, composer: m_2, changed: Int) {
        // When no bit of 14 is set, composer.R(scope) picks 4 or 2; bits already set by the caller
        // are kept as given.
        val changedLocal = changed or if ((changed and 14) == 0) {
            if (composer.R(scope)) 4 else 2
        } else {
            0
        }
        val flagsChanged = changedLocal or if ((changed and 112) == 0) {
            if (composer.d(index)) 32 else 16
        } else {
            0
        }
        // 731 keeps bits 1, 2, 8, 16, 64, 128 and 512, and 146 is 2 + 16 + 128, so with changed =
        // 128 and both composer checks false the value is 146.
        if ((flagsChanged and 731) != 146 || !composer.k()) {
            if (o_2.F()) o_2.Q(
                -632812321,
                flagsChanged,
                -1,
                "androidx.compose.foundation.lazy.items.<anonymous> (LazyDsl.kt:144)"
            )
            val item = rewards[index]
            val modifierL = c_2.b(z_2.z(Modifier, width), null, PassThroughModifier(modifier), 1, null)
            val titleL = title
            val subtitleL = subtitle
            val onTapL = onTap
            val onInfoL = onInfo
            val flagsL = flags
            composeToRewardCard(item, modifierL, titleL, subtitleL, onTapL, onInfoL, composer, 8 or ((flagsL shr 6) and 896) or (flagsL and 7168) or ((flagsL shr 3) and 57344) or ((flagsL shr 3) and 458752), 0)
            if (o_2.F()) o_2.P()
        } else {
            composer.J()
        }
    }

    override fun invoke(scope: d_2, index: Int, composer: m_2, changed: Int) {
        renderRewardItem(scope, index, composer, changed)
    }
}
