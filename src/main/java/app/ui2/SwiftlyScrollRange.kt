package app.ui2

import androidx.compose.foundation.lazy.LazyListItemInfo
import androidx.compose.foundation.lazy.LazyListLayoutInfo
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.mutableStateOf
import kotlin.math.abs
import kotlin.math.min

private fun MutableState<ScrollRange>.read(): ScrollRange {
    return this.value
}

/** Number of pixels of the item that lie inside the viewport. */
private fun LazyListItemInfo.getVisiblePixelsCount(layoutInfo: LazyListLayoutInfo): Int {
    // Pixels cut off before the viewport start, 0 if the item starts inside. E.g. offset -30,
    // viewport start 0 gives 30.
    val hiddenAtStart = abs(min(0, offset - layoutInfo.viewportStartOffset))
    // Pixels cut off past the viewport end. E.g. end 1000, offset 950, size 100 gives 50 hidden,
    // so 50 visible.
    val hiddenAtEnd = abs(min(0, layoutInfo.viewportEndOffset - offset - size))
    return size - (hiddenAtStart + hiddenAtEnd)
}

/**
 * @param rowDepthThreshold Determines to what extent a partially visible item is counted in the depth range.
 *
 * For example if value of 0.8 is specified, means that, if only {x}% of the entire item is visible,
 * then visibility of that item is still consider.
 */
@Composable
fun LazyListState.swiftlyScrollRangeState(
    rowDepthThreshold: Float,
): State<ScrollRange> {
    // Clamped to [0, 1]. At 0 any visible item counts; at 1 only fully visible items count.
    val threshold = rowDepthThreshold
        .coerceAtMost(1F)
        .coerceAtLeast(0F)

    // Kept across recompositions so the range builds up as the user scrolls. The same ScrollRange
    // object is changed in place, not replaced.
    val range = androidx.compose.runtime.remember {
        mutableStateOf(ScrollRange.create())
    }

    // lowest and highest fall back to -1 when no visible item reaches the threshold.
    return derivedStateOf(
        calculation = {
            val layoutInfo = this.layoutInfo
            if (layoutInfo.visibleItemsInfo.isNotEmpty()) {

                /** Determine lowest viewed item index in the list view */
                val lowest = layoutInfo.visibleItemsInfo.firstOrNull { item ->
                    // how much of the item is visible
                    val visiblePxDelta = item.getVisiblePixelsCount(layoutInfo)
                    (visiblePxDelta.toFloat() / item.size.toFloat()) >= threshold
                }?.index ?: -1

                /** Determine highest viewed item index in the list view */
                val highest = layoutInfo.visibleItemsInfo.lastOrNull { item ->
                    // how much of the item is visible
                    val visiblePxDelta = item.getVisiblePixelsCount(layoutInfo)
                    (visiblePxDelta.toFloat() / item.size.toFloat()) >= threshold
                }?.index ?: -1


                // Specify at what depth the row has gone

                /**
                 * Reasoning here is that, if the current lowest scroll depth
                 *   hasn't been specified yet, just use the current value as the "fist load"
                 *   scroll depth value and do not attempt to calculate any lowest depth value
                 *   in that case. Because, in the next iterations, it will be known into which direction of the
                 *   list user scrolls, at that time a lowest scroll depth will be calculated.
                 * */
                range.read().lowestViewedIndex = if (
                    range.read().lowestViewedIndex != -1
                ) {
                    // E.g. stored 5 and now 3 gives 3, so the smallest index seen so far is kept.
                    if (lowest == -1) range.read().lowestViewedIndex else minOf(lowest, range.read().lowestViewedIndex)
                } else {
                    lowest // just use it since there is no previous depth was set
                }

                // specify at what depth the row has gone
                range.read().highestViewedIndex = maxOf(
                    highest,
                    range.read().highestViewedIndex
                )
                // Refreshed only on passes where some item is visible; otherwise the last count
                // stays.
                range.read().setTotalItemCount(layoutInfo.totalItemsCount)
            } // else don't set anything
            range.read()
        }
    )
}
