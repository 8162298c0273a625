/*
 * Holds one stored label lambda for the offer details scan button, built once by c_2.c with the
 * key -1297069749 and cast to a three-argument function. getScanButtonContent returns that same
 * stored value. When run, the lambda either takes the skip branch or renders the localized scan
 * label styled from SwiftlyTheme.
 */
package app.coupon

import b0.w_2
import h2.z_2
import l0.t2_2
import q0.m_2
import q0.o_2
import q2.h_2
import q2.t_2
import sysnify.com.luckyrelationshop.R
import theme.SwiftlyTheme
import y0.c_2
import z1.i_2

internal object ComposableSingletons {
    // Label content of the offer details scan button.
    @Suppress("UNCHECKED_CAST")
    @JvmField
    var scanButtonContent: (w_2, m_2, Int) -> Unit = c_2.c(
        -1297069749,
        false
    ) { _: w_2, composer: m_2, changed: Int ->
        if (((changed and 0x51) == 16) && composer.k()) {
            // This branch is taken only when changed masked with 0x51 equals 16 and composer.k()
            // is true. For example, changed 0x10 gives 16 and may skip, while 0x11 gives 17 and
            // always draws.
            composer.J()
        } else {
            if (o_2.F()) {
                // This call and o_2.P below sit behind the same o_2.F() check, so they run as a
                // pair. The key is the one given to c_2.c.
                o_2.Q(-1297069749,
                    changed, -1,
                    "com.caltano.tsmc.views.coupon.ComposableSingletons${"$"}OfferDetailsViewKt.lambda-1.<anonymous> (OfferDetailsView.kt:425)")
            }
            val modifier = androidx.compose.foundation.layout.u_2.m(androidx.compose.ui.e_2.a_5,
                h_2.z(8), 0f, 0f, 0f, 14, null)
            val text = i_2.a(
                R.string.swiftly_offers_offer_details_scan_button,
                composer,
                0)
            val fontSize = t_2.f(17)
            val fontWeight = z_2.A.i()
            t2_2.c(text,
                modifier,
                SwiftlyTheme.getColors(composer, SwiftlyTheme.stable).outlinedButtonText(),
                fontSize,
                null,
                fontWeight,
                null,
                0L,
                null,
                null,
                0L,
                0,
                false,
                0,
                0,
                null,
                null,
                composer,
                199728,
                0,
                131024)
            if (o_2.F()) {
                o_2.P()
            }
        }
    } as (w_2, m_2, Int) -> Unit

    fun getScanButtonContent(): (w_2, m_2, Int) -> Unit = scanButtonContent
}
