package app.rebates.composable

import androidx.compose.runtime.Composable

// Empty content slots handed to the rebate card
@Suppress("ktlint:standard:class-naming", "ktlint:standard:function-naming")
internal object ComposableSingletons {
    internal val lambda_1: @Composable () -> Unit = {}
    /**
     * The leading slot receives a Throwable, and this one ignores it and draws nothing.
     */
    internal val lambda_2: @Composable (Throwable) -> Unit = {}
}
