/*
 * Holds two composable lambdas that take a CommonDisplayError; both ignore the error and render
 * nothing.
 */
package app.deals.navigation

import androidx.compose.runtime.Composable
import mvi.CommonDisplayError

@Suppress("ktlint:standard:property-naming")
object RestrictedDealsComposables {
    val lambda1: @Composable (CommonDisplayError) -> Unit =
        { _: CommonDisplayError -> }
    val lambda2: @Composable (CommonDisplayError) -> Unit =
        { _: CommonDisplayError -> }
}
