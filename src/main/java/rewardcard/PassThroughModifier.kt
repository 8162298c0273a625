/*
 * Returns the modifier captured at construction, computed between composer.z and composer.Q under
 * id -264041652, with o_2.Q and o_2.P called only while o_2.F() is true.
 */
package rewardcard

import androidx.compose.ui.Modifier
import q0.m_2
import q0.o_2

class PassThroughModifier(val modifier: Modifier) : (Modifier, m_2, Int) -> Modifier {
    fun applyComposedModifier(composed: Modifier, composer: m_2, changed: Int): Modifier {
        composer.z(-264041652)
        if (o_2.F()) {
            o_2.Q(
                -264041652,
                changed,
                -1,
                "com.example.store.loyalty.rewardcard.RewardCardHorizontalView.<anonymous>.<anonymous>.<anonymous>.<anonymous> (RewardCardView.kt:69)"
            )
        }
        // Neither composed nor changed affects the result, so every call returns the same stored
        // instance.
        val result = modifier
        if (o_2.F()) {
            o_2.P()
        }
        composer.Q()
        return result
    }

    override fun invoke(composed: Modifier, composer: m_2, changed: Int): Modifier {
        return applyComposedModifier(composed, composer, changed)
    }
}
