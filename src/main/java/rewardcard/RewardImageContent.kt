/*
 * Passes the l_2.a result for url to v_2.a. The modifier is c_2.d over z_2.f(Modifier…) with
 * color, and u_2.m then adds the start and end values of padding plus padding.c(). l_2.a runs
 * inside composer.z(1998134191) and composer.Q, and composer.J replaces all of it when changed and
 * 11 equals 2 and composer.k() is true.
 */
package rewardcard

import androidx.compose.foundation.c_2
import androidx.compose.foundation.layout.u_2
import androidx.compose.foundation.layout.z_2
import androidx.compose.ui.Modifier
import b0.p_2
import app.image.compose.l_2
import q0.m_2
import q0.o_2
import q2.r_2
import x.v_2

class RewardImageContent(
    val color: Long,
    val padding: p_2,
    val url: String,
    val flags: Int,
) : (m_2, Int) -> Unit {
    fun renderRewardImage(composer: m_2, changed: Int) {
        if ((changed and 11) != 2 || !composer.k()) {
            if (o_2.F()) o_2.Q(
                1994258762,
                changed,
                -1,
                "com.example.store.loyalty.rewardcard.RewardCardView.<anonymous>.<anonymous>.<anonymous> (RewardCardView.kt:326)"
            )
            val modifier = c_2.d(z_2.f(Modifier, 0f, 1, null), color, null, 2, null)
            // Both sides are read with r_2.Ltr, so u_2.g and u_2.f get the same fixed direction on
            // every call.
            val paddingStart = u_2.g(padding, r_2.Ltr)
            val paddingEnd = u_2.f(padding, r_2.Ltr)
            val paddedModifier = u_2.m(modifier, paddingStart, padding.c(), paddingEnd, 0f, 8, null)
            composer.z(1998134191)
            val imageComposable = l_2.a(url, null, null, null, 0, composer, 8, 30)
            composer.Q()
            v_2.a(imageComposable, "reward image", paddedModifier, null, null, 0f, null, composer, 48, 120)
            if (o_2.F()) o_2.P()
        } else {
            composer.J()
        }
    }

    override fun invoke(composer: m_2, changed: Int) {
        renderRewardImage(composer, changed)
    }
}
