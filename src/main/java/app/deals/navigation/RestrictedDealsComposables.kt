package app.deals.navigation

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import mvi.CommonDisplayError

/**
 * Holds shared content lambdas for the restricted deals screens. Each takes the error to report
 * but ignores it and draws nothing.
 */
@Suppress("ktlint:standard:property-naming")
object RestrictedDealsComposables {
    val lambda1: @Composable (CommonDisplayError) -> Unit =
        composableLambdaInstance(
            -706181905,
            false,
        ) { backStackEntry: CommonDisplayError, composer: Composer?, changed: Int ->
            if (isTraceInProgress()) {
                // Trace start and end are guarded alike, so events come in pairs; the key repeats
                // the composableLambdaInstance key.
                traceEventStart(-706181905, changed, -1, "com.caltano.platform.feature.deals.compose.navigation.ComposableSingletons\$RestrictedDealsNavigationKt.lambda-1.<anonymous> (RestrictedDealsNavigation.kt:107)")
            }
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } as @Composable (CommonDisplayError) -> Unit
    /**
     * Same shape as lambda1; only the key and trace label differ.
     */
    val lambda2: @Composable (CommonDisplayError) -> Unit =
        composableLambdaInstance(
            1656257056,
            false,
        ) { backStackEntry: CommonDisplayError, composer: Composer?, changed: Int ->
            if (isTraceInProgress()) {
                traceEventStart(1656257056, changed, -1, "com.caltano.platform.feature.deals.compose.navigation.ComposableSingletons\$RestrictedDealsNavigationKt.lambda-2.<anonymous> (RestrictedDealsNavigation.kt:142)")
            }
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } as @Composable (CommonDisplayError) -> Unit
}
