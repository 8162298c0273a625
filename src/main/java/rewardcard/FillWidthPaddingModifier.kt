/*
 * Yields one fixed modifier per call, computed between composer.z and composer.Q under id
 * 658000745; o_2.Q and o_2.P, given that same id, run only while o_2.F() returns true.
 */
package rewardcard

import androidx.compose.foundation.layout.u_2
import androidx.compose.foundation.layout.z_2
import androidx.compose.ui.Modifier
import q0.m_2
import q0.o_2
import q2.h_2

object FillWidthPaddingModifier : (Modifier, m_2, Int) -> Modifier {
    fun buildModifier(composed: Modifier, composer: m_2, changed: Int): Modifier {
        composer.z(658000745)
        if (o_2.F()) {
            o_2.Q(
                658000745,
                changed,
                -1,
                "com.example.store.loyalty.rewardcard.HorizontalRewardPair.<anonymous>.<anonymous> (RewardCardView.kt:239)"
            )
        }
        // The chain starts from Modifier, so the composed argument never reaches the result;
        // changed is used only by o_2.Q.
        val result = u_2.i(z_2.h(Modifier, 0f, 1, null), h_2.z(8))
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
