/*
 * Passes icon to v_2.a under a modifier from e1.k_2.a, whose argument comes from n0_2: n0_2.e
 * builds the object that n0_2.a reads together with the bounds 0f and 360f and a k_2 spec built
 * from 720 and u0_2.Restart. The button argument is unused.
 */
package rewardcard

import androidx.compose.ui.Modifier
import b0.w_2
import k1.d_2
import q0.m_2
import q0.o_2
import w.d0_2
import w.k_2
import w.l0_2
import w.m0_2
import w.n0_2
import w.u0_2
import x.v_2

class RefreshIconContent(val icon: d_2) : (w_2, m_2, Int) -> Unit {
    fun renderRefreshIcon(button: w_2, composer: m_2, changed: Int) {
        if ((changed and 81) != 16 || !composer.k()) {
            if (o_2.F()) o_2.Q(
                19055492,
                changed,
                -1,
                "com.example.store.loyalty.rewardcard.RewardCardView.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous> (RewardCardView.kt:414)"
            )
            val infiniteTransition = n0_2.e(null, composer, 0, 1)
            val rotation = n0_2.a(infiniteTransition, 0f, 360f, k_2.d(k_2.k(720, 0, d0_2.b(), 2, null), u0_2.Restart, 0L, 4, null), null, composer, m0_2.f or 432 or (l0_2.d shl 9), 8)
            // The value is negated first, so a value of 90f reaches e1.k_2.a as -90f.
            val rotatedModifier = e1.k_2.a(Modifier, -rotation.value)
            v_2.a(icon, "refresh icon", rotatedModifier, null, null, 0f, null, composer, 56, 120)
            if (o_2.F()) o_2.P()
        } else {
            composer.J()
        }
    }

    override fun invoke(button: w_2, composer: m_2, changed: Int) {
        renderRefreshIcon(button, composer, changed)
    }
}
