package app.composables

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State

/** The range type under the name the scroll-depth tracker uses. */
typealias SwiftlyScrollRange = ScrollRange

/** Tracks the lowest and highest items of [state] shown at least [visibleFraction] of their size. */
@Composable
fun rememberScrollRangeState(state: LazyListState, visibleFraction: Float): State<ScrollRange> =
    state.swiftlyScrollRangeState(thresholdRatio = visibleFraction)
