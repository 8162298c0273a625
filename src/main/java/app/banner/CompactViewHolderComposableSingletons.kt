/*
 * Holds seven reusable composable lambdas, each drawing one part of a compact product row. Six
 * take a PreviewProduct, and one also takes a Boolean for the price. Each is built once by
 * composableLambdaInstance when the object is first used, so every caller gets the same instance
 * on every composition. Every body has the same shape: it opens a trace section only while tracing
 * is on, calls a single Product* composable or renderBanner with the current Composer, closes the
 * section and returns Unit. The key given to each instance is repeated in its trace call, so
 * changing one means changing the other.
 */
package app.banner

import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import model2.PreviewProduct

/**
 * Compose singleton lambdas for compact product view holders.
 */
object CompactViewHolderComposableSingletons {
    
    /**
     * The unchecked cast to Function3 lets callers invoke the lambda as a plain function taking
     * the item, the Composer and the changed flags.
     */
    val compactLambda1: Function3<PreviewProduct, Composer, Int, Unit> = composableLambdaInstance(
        -610820313,
        false
    ) { it: PreviewProduct, c: Composer?, changed: Int ->
        if (isTraceInProgress()) {
            // The isTraceInProgress guard means no trace string or event is built when tracing is
            // off. The end call below uses the same guard, so each start is paired with one end.
            traceEventStart(
                -610820313,
                changed,
                -1,
                "com.example.feature.products.ui.compose.ComposableSingletons\$AndroidProductCompactViewHolderKt.lambda-1.<anonymous> (AndroidProductCompactViewHolder.kt:25)",
            )
        }
        // The product and Composer are forwarded unchanged, but the flags passed on are the fixed
        // value 8, not the incoming changed value.
        ProductCompactImage(it, c, 8)
        if (isTraceInProgress()) {
            traceEventEnd()
        }
        Unit
    } as Function3<PreviewProduct, Composer, Int, Unit>

    val compactLambda2: Function3<PreviewProduct, Composer, Int, Unit> = composableLambdaInstance(
        1454455303,
        false
    ) { it: PreviewProduct, c: Composer?, changed: Int ->
        if (isTraceInProgress()) {
            traceEventStart(
                1454455303,
                changed,
                -1,
                "com.example.feature.products.ui.compose.ComposableSingletons\$AndroidProductCompactViewHolderKt.lambda-2.<anonymous> (AndroidProductCompactViewHolder.kt:26)",
            )
        }
        // This has the same call shape as the image slot, with a null second argument between the
        // product and the Composer.
        ProductCompactDecorator(it, null, c, 8, 2)
        if (isTraceInProgress()) {
            traceEventEnd()
        }
        Unit
    } as Function3<PreviewProduct, Composer, Int, Unit>

    val compactLambda3: Function3<PreviewProduct, Composer, Int, Unit> = composableLambdaInstance(
        572035667,
        false
    ) { it: PreviewProduct, c: Composer?, changed: Int ->
        if (isTraceInProgress()) {
            traceEventStart(
                572035667,
                changed,
                -1,
                "com.example.feature.products.ui.compose.ComposableSingletons\$AndroidProductCompactViewHolderKt.lambda-3.<anonymous> (AndroidProductCompactViewHolder.kt:27)",
            )
        }
        // The weight and color are read each time this body runs, so the color follows whatever
        // R.color.brand_text resolves to in the current configuration.
        val fontWeight = FontWeight.a()
        val color = colorResource(R.color.brand_text, c, 0)
        // A fresh TextStyle is built holding only that color and weight, and every other style
        // field keeps its TextStyle default.
        ProductCompactBrand(
            it,
            TextStyle(color = color, fontWeight = fontWeight),
            c,
            8,
            0
        )
        if (isTraceInProgress()) {
            traceEventEnd()
        }
        Unit
    } as Function3<PreviewProduct, Composer, Int, Unit>

    val compactLambda4: Function3<PreviewProduct, Composer, Int, Unit> = composableLambdaInstance(
        -1871410713,
        false
    ) { it: PreviewProduct, c: Composer?, changed: Int ->
        if (isTraceInProgress()) {
            traceEventStart(
                -1871410713,
                changed,
                -1,
                "com.example.feature.products.ui.compose.ComposableSingletons\$AndroidProductCompactViewHolderKt.lambda-4.<anonymous> (AndroidProductCompactViewHolder.kt:28)",
            )
        }
        ProductCompactName(it, null, 0L, 2, c, 3080, 6)
        if (isTraceInProgress()) {
            traceEventEnd()
        }
        Unit
    } as Function3<PreviewProduct, Composer, Int, Unit>

    val compactLambda5: Function3<PreviewProduct, Composer, Int, Unit> = composableLambdaInstance(
        1107630408,
        false
    ) { it: PreviewProduct, c: Composer?, changed: Int ->
        if (isTraceInProgress()) {
            traceEventStart(
                1107630408,
                changed,
                -1,
                "com.example.feature.products.ui.compose.ComposableSingletons\$AndroidProductCompactViewHolderKt.lambda-5.<anonymous> (AndroidProductCompactViewHolder.kt:29)",
            )
        }
        // The product goes in the third position of renderBanner, and the first, second and fourth
        // arguments are null.
        renderBanner(null, null, it, null, c, 512, 11)
        if (isTraceInProgress()) {
            traceEventEnd()
        }
        Unit
    } as Function3<PreviewProduct, Composer, Int, Unit>

    val compactLambda6: Function3<PreviewProduct, Composer, Int, Unit> = composableLambdaInstance(
        364571274,
        false
    ) { it: PreviewProduct, c: Composer?, changed: Int ->
        if (isTraceInProgress()) {
            traceEventStart(
                364571274,
                changed,
                -1,
                "com.example.feature.products.ui.compose.ComposableSingletons\$AndroidProductCompactViewHolderKt.lambda-6.<anonymous> (AndroidProductCompactViewHolder.kt:30)",
            )
        }
        ProductCompactSaleDates(it, c, 8)
        if (isTraceInProgress()) {
            traceEventEnd()
        }
        Unit
    } as Function3<PreviewProduct, Composer, Int, Unit>

    /**
     * Unlike the others, this lambda takes a second Boolean parameter, which goes straight to
     * ProductPrice as its second argument beside product.price. The flags handed on keep only the
     * 0x70 bits of changed and add 8. For example, changed 0x12 gives 0x10 or 8 = 0x18, so every
     * other bit of the incoming value is dropped.
     */
    val compactLambda7: Function4<PreviewProduct, Boolean, Composer, Int, Unit> = composableLambdaInstance(
        -425701314,
        false
    ) { product: PreviewProduct,
        productOosDetection: Boolean,
        c: Composer?,
        changed: Int ->
        if (isTraceInProgress()) {
            traceEventStart(
                -425701314,
                changed,
                -1,
                "com.example.feature.products.ui.compose.ComposableSingletons" +
                    "\$AndroidProductCompactViewHolderKt.lambda-7" +
                    ".<anonymous> (AndroidProductCompactViewHolder.kt:31)",
            )
        }
        // All parameters after the first two are left to their defaults (see the mask).
        ProductPrice(
            product.price,
            productOosDetection,
            null,
            null,
            null,
            null,
            null,
            null,
            null,
            null,
            null,
            null,
            null,
            null,
            null,
            null,
            null,
            null,
            null,
            null,
            null,
            c,
            (changed and 0x70) or 8,
            0,
            0,
            2097148
        )
        if (isTraceInProgress()) {
            traceEventEnd()
        }
        Unit
    } as Function4<PreviewProduct, Boolean, Composer, Int, Unit>
}
