package app.deals.navigation

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.navigation.NavBackStackEntry
import mvi.CommonDisplayError

/**
 * Each property is an object-level val, so every read returns the same lambda instance instead of
 * building one per composition.
 */
@Suppress("ktlint:standard:property-naming")
object HomeDealsComposables {
    // Empty content of the deals list route.
    val lambda1: @Composable (NavBackStackEntry) -> Unit =
        composableLambdaInstance(
            -390558484,
            false,
        ) { backStackEntry: NavBackStackEntry, composer: Composer?, changed: Int ->
            if (isTraceInProgress()) {
                // Start and end are both guarded by isTraceInProgress, so trace sections open and
                // close only while a trace is recorded; the key matches the one given to
                // composableLambdaInstance.
                traceEventStart(-390558484, changed, -1, "com.caltano.platform.feature.deals.compose.navigation.ComposableSingletons\$HomeDealsNavigationKt.lambda-1.<anonymous> (HomeDealsNavigation.kt:70)")
            }
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } as @Composable (NavBackStackEntry) -> Unit

    // Error reporting content of the deal details route; renders nothing.
    val lambda2: @Composable (CommonDisplayError) -> Unit =
        composableLambdaInstance(
            2050494632,
            false,
        ) { backStackEntry: CommonDisplayError, composer: Composer?, changed: Int ->
            if (isTraceInProgress()) {
                traceEventStart(2050494632, changed, -1, "com.caltano.platform.feature.deals.compose.navigation.ComposableSingletons\$HomeDealsNavigationKt.lambda-2.<anonymous> (HomeDealsNavigation.kt:101)")
            }
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } as @Composable (CommonDisplayError) -> Unit
}
