/*
 * Holds five shared lambda values, each built once by y0.c_2.c from an integer key, false and a
 * body, for the default price states. The states are a product's price, a price-unavailable text,
 * an indeterminate state for an Int, a loading state, and a call to b0.z_2.a. When o_2.F() returns
 * true, each body runs between o_2.Q, which gets the lambda's key, changed, -1 and a location
 * string, and o_2.P. Four of the five first test the changed flags and composer.k(), and call
 * composer.J() instead of drawing when that test says to skip. The bodies share no state beyond
 * the composer they are handed.
 */
package bridge.listproducts.ui

import androidx.compose.foundation.layout.z_2
import q0.o_2
import model2.PricedProduct

// Shared composable lambda instances used by the default price composables.
internal object DefaultPriceSingletons {
    @JvmField
    var lambda1 = y0.c_2.c(
        927328035, false,
        { itemProduct: PricedProduct, composer: q0.m_2, changed: Int ->
            if (o_2.F()) {
                o_2.Q(
                    927328035, changed, -1,
                    "com.example.bridge." +
                        "listproducts.ui." +
                        "compose.android." +
                        "ComposableSingletons$AndroidDefaultPriceKt.lambda-1.<anonymous> " +
                        "(AndroidDefaultPrice.kt:22)",
                )
            }
            // This body runs on every call with no skip test; the caller's changed value is not
            // forwarded, and fixed 8 and 30 go in its place with null for the four optional
            // arguments.
            AndroidDefaultPrice.DefaultComposablePrice(itemProduct, null, null, null, null, composer, 8, 30)
            if (o_2.F()) {
                o_2.P()
            }
        },
    )

    /**
     * Skip test example: with changed = 2, changed and 11 is 2, so the text is drawn only if
     * composer.k() returns false; with changed = 0 the result is 0 and the text is always drawn.
     */
    @JvmField
    var lambda2 = y0.c_2.c(
        1328663788, false,
        { composer: q0.m_2, changed: Int ->
            // Skip when nothing changed and the composer allows skipping.
            if (changed and 11 != 2 || !composer.k()) {
                if (o_2.F()) {
                    o_2.Q(
                        1328663788, changed, -1,
                        "com.example.bridge." +
                            "listproducts.ui." +
                            "compose.android." +
                            "ComposableSingletons$AndroidDefaultPriceKt.lambda-2.<anonymous> " +
                            "(AndroidDefaultPrice.kt:26)",
                    )
                }
                // The text is looked up on each pass by handing AdListeners.priceUnavailable to
                // z1.i_2.a; changed is 0 and defaultsHandled is 2 whatever the caller passed.
                AndroidDefaultPrice.DefaultPriceUnavailableText(
                    text = z1.i_2.a(AdListeners.priceUnavailable, composer, 0),
                    modifier = null,
                    composer = composer,
                    changed = 0,
                    defaultsHandled = 2,
                )
                if (o_2.F()) {
                    o_2.P()
                }
            } else {
                // Nothing is drawn in this branch; only composer.J() is called.
                composer.J()
            }
        },
    )

    @JvmField
    var lambda3 = y0.c_2.c(
        -1841310820, false,
        { state: Int, composer: q0.m_2, changed: Int ->
            var changed = changed
            // Record whether the state argument changed since the last composition.
            if (changed and 14 == 0) {
                // This adds 4 when composer.d(state) is true and 2 otherwise, so with changed = 0
                // the value becomes 4 or 2.
                changed = changed or
                    (if (composer.d(state)) 4 else 2)
            }
            // Example: changed = 16 with composer.d(state) false becomes 18, and 18 and 91 is 18,
            // so drawing is skipped if composer.k() is true; changed = 4 gives 0 and always draws.
            if (changed and 91 != 18 || !composer.k()) {
                if (o_2.F()) {
                    o_2.Q(
                        -1841310820, changed, -1,
                        "com.example.bridge." +
                            "listproducts.ui." +
                            "compose.android." +
                            "ComposableSingletons$AndroidDefaultPriceKt.lambda-3.<anonymous> " +
                            "(AndroidDefaultPrice.kt:31)",
                    )
                }
                // Only changed and 14, the state bits set above, is passed on, and modifier and
                // shouldAnimate stay null.
                AndroidDefaultPrice.DefaultIndeterminateState(
                    state = state,
                    modifier = null,
                    shouldAnimate = null,
                    composer = composer,
                    changed = changed and 14,
                    defaultsHandled = 6,
                )
                if (o_2.F()) {
                    o_2.P()
                }
            } else {
                composer.J()
            }
        },
    )

    @JvmField
    var lambda4 = y0.c_2.c(
        -1423462214, false,
        { composer: q0.m_2, changed: Int ->
            if (changed and 11 != 2 || !composer.k()) {
                if (o_2.F()) {
                    o_2.Q(
                        -1423462214, changed, -1,
                        "com.example.bridge." +
                            "listproducts.ui." +
                            "compose.android." +
                            "ComposableSingletons$AndroidDefaultPriceKt.lambda-4.<anonymous> " +
                            "(AndroidDefaultPrice.kt:82)",
                    )
                }
                // This uses the same changed and 11 skip test as lambda2, and passes 0L with fixed
                // 0 and 1 in place of the caller's changed value.
                AndroidDefaultPrice.DefaultPriceLoading(0L, composer, 0, 1)
                if (o_2.F()) {
                    o_2.P()
                }
            } else {
                composer.J()
            }
        },
    )

    @JvmField
    var lambda5 = y0.c_2.c(
        -897738040, false,
        { composer: q0.m_2, changed: Int ->
            if (changed and 11 != 2 || !composer.k()) {
                if (o_2.F()) {
                    o_2.Q(
                        -897738040, changed, -1,
                        "com.example.bridge." +
                            "listproducts.ui." +
                            "compose.android." +
                            "ComposableSingletons$AndroidDefaultPriceKt.lambda-5.<anonymous> " +
                            "(AndroidDefaultPrice.kt:85)",
                    )
                }
                // The modifier is built by z_2.i from androidx.compose.ui.e_2.a_5 and
                // q2.h_2.z(34), with 6 as the final argument.
                b0.z_2.a(
                    z_2.i(
                        androidx.compose.ui.e_2.a_5,
                        q2.h_2.z(34),
                    ),
                    composer,
                    6,
                )
                if (o_2.F()) {
                    o_2.P()
                }
            } else {
                composer.J()
            }
        },
    )
}
