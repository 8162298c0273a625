/*
 * Holds six reusable composable lambdas for the compact price layout. Four take a PreviewProduct,
 * one of which also takes a Boolean, and two take a ScenarioEntry. Each val is built once by
 * composableLambdaInstance when the object is first used, and callers invoke it with the item, the
 * current Composer and changed flags. Each body wraps one call in a trace section, opened and
 * closed only while tracing is on, then returns Unit. The image, decorator and sale-date slots
 * make the same calls as the matching lambdas in CompactViewHolderComposableSingletons, but under
 * different keys.
 */
package app.banner

import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import model2.PreviewProduct
import model2.ScenarioEntry

/**
 * Compose singleton lambdas for compact product prices.
 */
object PriceComposableSingletons {
    
    val priceLambda1: Function3<PreviewProduct, Composer, Int, Unit> = composableLambdaInstance(
        690394178,
        false
    ) { it: PreviewProduct, c: Composer?, changed: Int ->
        if (isTraceInProgress()) {
            // The key here repeats the one passed to composableLambdaInstance, so the trace
            // section is tagged with the same key as the lambda itself.
            traceEventStart(
                690394178,
                changed,
                -1,
                "com.example.feature.products.ui.compose.ComposableSingletons\$AndroidPriceComposableKt.lambda-1.<anonymous> (AndroidPriceComposable.kt:44)",
            )
        }
        ProductCompactImage(it, c, 8)
        if (isTraceInProgress()) {
            traceEventEnd()
        }
        Unit
    } as Function3<PreviewProduct, Composer, Int, Unit>

    val priceLambda2: Function3<PreviewProduct, Composer, Int, Unit> = composableLambdaInstance(
        -1094773406,
        false
    ) { it: PreviewProduct, c: Composer?, changed: Int ->
        if (isTraceInProgress()) {
            traceEventStart(
                -1094773406,
                changed,
                -1,
                "com.example.feature.products.ui.compose.ComposableSingletons\$AndroidPriceComposableKt.lambda-2.<anonymous> (AndroidPriceComposable.kt:45)",
            )
        }
        ProductCompactDecorator(it, null, c, 8, 2)
        if (isTraceInProgress()) {
            traceEventEnd()
        }
        Unit
    } as Function3<PreviewProduct, Composer, Int, Unit>

    val priceLambda3: Function3<ScenarioEntry, Composer, Int, Unit> = composableLambdaInstance(
        944284037,
        false
    ) { it: ScenarioEntry?, c: Composer?, changed: Int ->
        if (isTraceInProgress()) {
            traceEventStart(
                944284037,
                changed,
                -1,
                "com.example.feature.products.ui.compose.ComposableSingletons\$AndroidPriceComposableKt.lambda-3.<anonymous> (AndroidPriceComposable.kt:48)",
            )
        }
        // The ScenarioEntry goes to ProductCompactBanner with a null second argument and the same
        // trailing 8 and 2 as the decorator call.
        ProductCompactBanner(it, null, c, 8, 2)
        if (isTraceInProgress()) {
            traceEventEnd()
        }
        Unit
    } as Function3<ScenarioEntry, Composer, Int, Unit>

    val priceLambda4: Function4<PreviewProduct, Boolean, Composer, Int, Unit> = composableLambdaInstance(
        -1654630199,
        false
    ) { it: PreviewProduct, productOosDetection: Boolean, c: Composer?, changed: Int ->
        if (isTraceInProgress()) {
            traceEventStart(
                -1654630199,
                changed,
                -1,
                "com.example.feature.products.ui.compose.ComposableSingletons\$AndroidPriceComposableKt.lambda-4.<anonymous> (AndroidPriceComposable.kt:49)",
            )
        }
        // Only the 0x70 bits of the incoming flags are kept, and 8 is added before they reach
        // CompactPrice. For example, changed 0x75 gives 0x70 or 8 = 0x78. The Boolean passes
        // through as the second argument, with 0L as the third.
        CompactPrice(it, productOosDetection, 0L, c, (changed and 0x70) or 8, 4)
        if (isTraceInProgress()) {
            traceEventEnd()
        }
        Unit
    } as Function4<PreviewProduct, Boolean, Composer, Int, Unit>

    val priceLambda5: Function3<ScenarioEntry, Composer, Int, Unit> = composableLambdaInstance(
        -443838756,
        false
    ) { it: ScenarioEntry, c: Composer?, changed: Int ->
        if (isTraceInProgress()) {
            traceEventStart(
                -443838756,
                changed,
                -1,
                "com.example.feature.products.ui.compose.ComposableSingletons\$AndroidPriceComposableKt.lambda-5.<anonymous> (AndroidPriceComposable.kt:50)",
            )
        }
        // A ScenarioEntry, not a product, feeds the secondary price text, and the fixed flag 8
        // replaces the incoming changed value.
        CompactSecondaryPriceText(it, c, 8)
        if (isTraceInProgress()) {
            traceEventEnd()
        }
        Unit
    } as Function3<ScenarioEntry, Composer, Int, Unit>

    val priceLambda6: Function3<PreviewProduct, Composer, Int, Unit> = composableLambdaInstance(
        957477183,
        false
    ) { it: PreviewProduct, c: Composer?, changed: Int ->
        if (isTraceInProgress()) {
            traceEventStart(
                957477183,
                changed,
                -1,
                "com.example.feature.products.ui.compose.ComposableSingletons\$AndroidPriceComposableKt.lambda-6.<anonymous> (AndroidPriceComposable.kt:51)",
            )
        }
        // The sale dates render from the product alone, with the same fixed 8 as the image and
        // decorator slots.
        ProductCompactSaleDates(it, c, 8)
        if (isTraceInProgress()) {
            traceEventEnd()
        }
        Unit
    } as Function3<PreviewProduct, Composer, Int, Unit>
}
