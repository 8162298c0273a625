/*
 * Keeps six composable lambdas for the deal details screen, each built once through c_2.c under
 * its own fixed key. The first passes e_2.a_5 through z_2.h to h_2.a, and the second does nothing
 * beyond its paired o_2 calls. The last four form two pairs, each calling showDealImageLoading and
 * then showDealImageError. Lambdas that take only the composer and changed flags may skip their
 * body, while those that also take a Throwable always run it.
 */
package deals.components

import androidx.compose.foundation.layout.h_2
import androidx.compose.foundation.layout.z_2
import androidx.compose.ui.e_2
import q0.m_2
import q0.o_2
import y0.c_2

// Composable lambdas of the deal details screen, created once and shared.
internal object DealDetailsSingletons {
    /**
     * The check changed and 11 keeps bits 0, 1 and 3, and the body is skipped only when the result
     * is exactly 2 and composer.k() is true. For example, changed 2 gives 2 and may skip, while
     * changed 3 or 10 gives 3 or 10 and always runs.
     */
    val `lambda-1` = c_2.c(2118460235, false) { composer: m_2, changed: Int ->
        // Skips when nothing changed and the composer allows skipping
        if (changed and 11 == 2 && composer.k()) {
            composer.J()
        } else {
            if (o_2.F()) {
                o_2.Q(2118460235, changed, -1, "com.caltano.platform.feature.deals.compose.components.ComposableSingletons\$DealDetailsKt.lambda-1.<anonymous> (DealDetails.kt:84)")
            }
            h_2.a(z_2.h(e_2.a_5, 0.0f, 1, null), composer, 6)
            if (o_2.F()) {
                o_2.P()
            }
        }
    } as (m_2, Int) -> Unit
    val `lambda-2` = c_2.c(1229530652, false) { composer: m_2, changed: Int ->
        if (changed and 11 == 2 && composer.k()) {
            composer.J()
        } else {
            if (o_2.F()) {
                o_2.Q(1229530652, changed, -1, "com.caltano.platform.feature.deals.compose.components.ComposableSingletons\$DealDetailsKt.lambda-2.<anonymous> (DealDetails.kt:131)")
            }
            if (o_2.F()) {
                o_2.P()
            }
        }
    } as (m_2, Int) -> Unit
    /**
     * Each show call gets 0 as its flags rather than this lambda's own changed value.
     */
    val `lambda-3` = c_2.c(-960354714, false) { composer: m_2, changed: Int ->
        if (changed and 11 == 2 && composer.k()) {
            composer.J()
        } else {
            if (o_2.F()) {
                o_2.Q(-960354714, changed, -1, "com.caltano.platform.feature.deals.compose.components.ComposableSingletons\$DealDetailsKt.lambda-3.<anonymous> (DealDetails.kt:229)")
            }
            showDealImageLoading(composer, 0)
            if (o_2.F()) {
                o_2.P()
            }
        }
    } as (m_2, Int) -> Unit
    /**
     * The Throwable is never read, so every failure shows the same error view whatever its cause.
     */
    val `lambda-4` = c_2.c(-226434353, false) { it: Throwable, composer: m_2, changed: Int ->
        if (o_2.F()) {
            o_2.Q(-226434353, changed, -1, "com.caltano.platform.feature.deals.compose.components.ComposableSingletons\$DealDetailsKt.lambda-4.<anonymous> (DealDetails.kt:230)")
        }
        showDealImageError(composer, 0)
        if (o_2.F()) {
            o_2.P()
        }
    } as (Throwable, m_2, Int) -> Unit
    val `lambda-5` = c_2.c(-1587201563, false) { composer: m_2, changed: Int ->
        if (changed and 11 == 2 && composer.k()) {
            composer.J()
        } else {
            if (o_2.F()) {
                o_2.Q(-1587201563, changed, -1, "com.caltano.platform.feature.deals.compose.components.ComposableSingletons\$DealDetailsKt.lambda-5.<anonymous> (DealDetails.kt:245)")
            }
            showDealImageLoading(composer, 0)
            if (o_2.F()) {
                o_2.P()
            }
        }
    } as (m_2, Int) -> Unit
    /**
     * Matches lambda-4 except for its key, so both error lambdas render the same way.
     */
    val `lambda-6` = c_2.c(-54556964, false) { it: Throwable, composer: m_2, changed: Int ->
        if (o_2.F()) {
            o_2.Q(-54556964, changed, -1, "com.caltano.platform.feature.deals.compose.components.ComposableSingletons\$DealDetailsKt.lambda-6.<anonymous> (DealDetails.kt:246)")
        }
        showDealImageError(composer, 0)
        if (o_2.F()) {
            o_2.P()
        }
    } as (Throwable, m_2, Int) -> Unit
}
