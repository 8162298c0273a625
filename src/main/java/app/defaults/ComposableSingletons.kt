/*
 * Holds two shared composable lambdas, each created once by composableLambdaInstance under its own
 * integer key. Neither lambda emits any UI. When a lambda cannot skip, its only work is to open
 * and close a trace event, and it does that only while tracing is on. Callers that need content of
 * type Function2<Composer, Int, Unit> get an empty slot that is reused on every composition.
 */
package app.defaults

import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart

// Shared empty composable contents used by the loyalty wallet views.
@Suppress("UNCHECKED_CAST")
internal object LoyaltyWalletViewsComposableSingletons {

    /**
     * The key passed to composableLambdaInstance is the same one passed to traceEventStart below,
     * which ties the trace event to this lambda. The false argument marks the instance as
     * untracked.
     */
    val lambda1: Function2<Composer, Int, Unit> =
        composableLambdaInstance(1476074936, false) { composer: Composer, changed: Int ->
            // Skip when nothing changed since the last composition
            if ((changed and 11) == 2 && composer.skipping) {
                // The body is skipped only when the masked change bits equal exactly 2 and the
                // composer reports skipping. Otherwise the trace pair below runs.
                composer.skipToGroupEnd()
            } else {
                // traceEventStart and traceEventEnd are each guarded by isTraceInProgress, so with
                // tracing off the body does nothing. The two calls must stay paired, because a
                // start without an end would leave an open trace event.
                if (isTraceInProgress()) {
                    traceEventStart(1476074936, changed, -1, "com.caltano.feature.loyalty.ui.compose.ComposableSingletons\$SwiftlyLoyaltyWalletViewsKt.lambda-1.<anonymous> (SwiftlyLoyaltyWalletViews.kt:244)")
                }
                if (isTraceInProgress()) {
                    traceEventEnd()
                }
            }
        } as Function2<Composer, Int, Unit>

    /**
     * This has the same shape as lambda1 but a different key, so the composer treats the two as
     * separate groups even though both render nothing.
     */
    val lambda2: Function2<Composer, Int, Unit> =
        composableLambdaInstance(-2128534266, false) { composer: Composer, changed: Int ->
            // Skip when nothing changed since the last composition
            if ((changed and 11) == 2 && composer.skipping) {
                composer.skipToGroupEnd()
            } else {
                if (isTraceInProgress()) {
                    traceEventStart(-2128534266, changed, -1, "com.caltano.feature.loyalty.ui.compose.ComposableSingletons\$SwiftlyLoyaltyWalletViewsKt.lambda-2.<anonymous> (SwiftlyLoyaltyWalletViews.kt:360)")
                }
                if (isTraceInProgress()) {
                    traceEventEnd()
                }
            }
        } as Function2<Composer, Int, Unit>
}
