/*
 * Yields one fixed modifier per call, computed between composer.z and composer.Q under id
 * 2115384203; o_2.Q and o_2.P run only while o_2.F() returns true.
 */
package rewardcard

import androidx.compose.foundation.layout.u_2
import androidx.compose.foundation.layout.z_2
import androidx.compose.ui.Modifier
import q0.m_2
import q0.o_2
import q2.h_2

object HalfWidthPaddingModifier : (Modifier, m_2, Int) -> Modifier {
    fun buildModifier(composed: Modifier, composer: m_2, changed: Int): Modifier {
        composer.z(2115384203)
        if (o_2.F()) {
            o_2.Q(
                2115384203,
                changed,
                -1,
                "com.example.store.loyalty.rewardcard.HorizontalRewardPair.<anonymous>.<anonymous> (RewardCardView.kt:224)"
            )
        }
        // Differs from the full-width variant only in calling z_2.g with 0.5f; the chain starts
        // from Modifier, so composed is not used.
        val result = u_2.i(z_2.g(Modifier, 0.5f), h_2.z(8))
        if (o_2.F()) {
            o_2.P()
        }
        composer.Q()
        return result
    }

    override fun invoke(composed: Modifier, composer: m_2, changed: Int): Modifier {
        return buildModifier(composed, composer, changed)
    }
}
