package app.deals.navigation

import androidx.compose.runtime.Composable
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
        { _: NavBackStackEntry -> }

    // Error reporting content of the deal details route; renders nothing.
    val lambda2: @Composable (CommonDisplayError) -> Unit =
        { _: CommonDisplayError -> }
}
