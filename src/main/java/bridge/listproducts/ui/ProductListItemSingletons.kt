/*
 * Holds two shared lambda values built by y0.c_2.c, each taking a b0.c_2 scope plus either a
 * ProductPrice or a TagCounts. One passes the price to DefaultProductCompactFenlaLor, and the
 * other passes the tag counts to AndroidSwiftlyProductListItem.defaultProductTags. Neither checks
 * whether it may skip, and both run between o_2.Q and o_2.P only when o_2.F() is true.
 */
package bridge.listproducts.ui

import app.banner.DefaultProductCompactFenlaLor
import q0.o_2
import listitems.TagCounts
import model2.ProductPrice

// Shared composable lambda instances used by the product list item.
internal object ProductListItemSingletons {
    @JvmField
    var lambda1 = y0.c_2.c(
        939741364, false,
        { scope: b0.c_2, price: ProductPrice, composer: q0.m_2, changed: Int ->
            if (o_2.F()) {
                o_2.Q(
                    939741364, changed, -1,
                    "com.example.bridge." +
                        "listproducts.ui." +
                        "compose.android." +
                        "ComposableSingletons$AndroidSwiftlyProductListItemKt.lambda-1.<anonymous> " +
                        "(AndroidSwiftlyProductListItem.kt:71)",
                )
            }
            // The scope is ignored here; the price goes on with null and fixed 8 and 2, and the
            // caller's changed value is dropped.
            DefaultProductCompactFenlaLor(price, null, composer, 8, 2)
            if (o_2.F()) {
                o_2.P()
            }
        },
    )

    @JvmField
    var lambda2 = y0.c_2.c(
        1274106365, false,
        { scope: b0.c_2, tagCounts: TagCounts, composer: q0.m_2, changed: Int ->
            if (o_2.F()) {
                o_2.Q(
                    1274106365, changed, -1,
                    "com.example.bridge." +
                        "listproducts.ui." +
                        "compose.android." +
                        "ComposableSingletons$AndroidSwiftlyProductListItemKt.lambda-2.<anonymous> " +
                        "(AndroidSwiftlyProductListItem.kt:74)",
                )
            }
            // Kotlin's infix and/or run left to right, so the flags are (changed and 14) or 512;
            // for example, changed = 6 gives 518. Unlike lambda1, this forwards the scope, with
            // null, zeros and 125 for the rest.
            AndroidSwiftlyProductListItem.defaultProductTags(
                scope,
                null, tagCounts, 0,
                0, 0, 0, 0, composer, changed and 14 or 512, 125,
            )
            if (o_2.F()) {
                o_2.P()
            }
        },
    )
}
