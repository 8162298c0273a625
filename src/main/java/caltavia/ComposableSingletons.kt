package caltavia

import androidx.compose.runtime.Composable

/**
 * Holds one shared empty lambda that every reader reuses.
 */
internal object OverhangCardSingletons {
    /** Composable content that draws nothing. */
    internal var emptyContent: @Composable () -> Unit = {}
}
