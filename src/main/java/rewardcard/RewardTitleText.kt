/*
 * Passes title to t2_2.c with the stored style, a z_2.H modifier and the color from n2.u_2.a.b();
 * the button argument is unused, and composer.J runs instead when changed and 81 equals 16 and
 * composer.k() is true.
 */
package rewardcard

import androidx.compose.foundation.layout.z_2
import androidx.compose.ui.Modifier
import b0.w_2
import c2.i0_2
import q0.m_2
import q0.o_2
import l0.t2_2

class RewardTitleText(
    val title: String,
    val style: i0_2,
    val flags: Int,
    val extra: Int,
) : (w_2, m_2, Int) -> Unit {
    fun renderTitleText(button: w_2, composer: m_2, changed: Int) {
        if ((changed and 81) != 16 || !composer.k()) {
            if (o_2.F()) o_2.Q(
                -2115299493,
                changed,
                -1,
                "com.example.store.loyalty.rewardcard.RewardCardView.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous> (RewardCardView.kt:447)"
            )
            val modifier = z_2.H(Modifier, null, false, 3, null)
            val color = n2.u_2.a.b()
            // For extra = 0x8000, shl 6 gives 0x200000, which the mask keeps, so 0x200C30 is
            // passed.
            t2_2.c(title, modifier, 0L, 0L, null, null, null, 0L, null, null, 0L, color, false, 1, 0, null, style, composer, 48 or ((flags shr 15) and 14), 0xC30 or ((extra shl 6) and 0x380000), 55292)
            if (o_2.F()) o_2.P()
        } else {
            composer.J()
        }
    }

    override fun invoke(button: w_2, composer: m_2, changed: Int) {
        renderTitleText(button, composer, changed)
    }
}
