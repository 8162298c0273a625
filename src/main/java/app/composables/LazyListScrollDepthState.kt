package app.composables

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.remember
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min

@Composable
fun LazyListState.swiftlyScrollRangeState(thresholdRatio: Float): State<SwiftlyScrollRange> {
    // Clamps into 0..1; for example, 1.5 becomes 1, so only fully visible items count.
    val ratio = min(1f, max(0f, thresholdRatio))
    // Remembered and mutated in place, so the range accumulates every index seen so far, not just
    // the current view.
    val state = remember { SwiftlyScrollRange.create() }
    return derivedStateOf {
        // With nothing laid out, the previous range is returned unchanged.
        if (layoutInfo.visibleItemsInfo.isNotEmpty()) {
            // find lowest viewed item that shows at least `ratio`, starting from the first item
            val lowestIndex = layoutInfo.visibleItemsInfo.firstOrNull { item ->
                // item size minus the parts cut off before the viewport start and after the viewport end
                val sizeVisible = item.size - (abs(min(0, item.offset - layoutInfo.viewportStartOffset)) +
                    abs(min(0, layoutInfo.viewportEndOffset - item.offset - item.size)))
                // Example: size 100 with 30 cut off before the viewport start gives 70 visible,
                // ratio 0.7.
                val ratioVisible = sizeVisible.toFloat() / item.size
                ratioVisible >= ratio
            }?.index ?: -1

            // find highest viewed item that shows at least `ratio`, starting from the last item
            val highestIndex = layoutInfo.visibleItemsInfo.findLast { item ->
                val sizeVisible = item.size - (abs(min(0, item.offset - layoutInfo.viewportStartOffset)) +
                    abs(min(0, layoutInfo.viewportEndOffset - item.offset - item.size)))
                val ratioVisible = sizeVisible.toFloat() / item.size
                ratioVisible >= ratio
            }?.index ?: -1

            // -1 means nothing recorded yet, so the first real index replaces it instead of
            // winning the min.
            state.lowestViewedIndex = if (state.lowestViewedIndex != -1) {
                if (lowestIndex != -1) minOf(lowestIndex, state.lowestViewedIndex) else state.lowestViewedIndex
            } else {
                lowestIndex
            }
            // -1 is below any real index, so max needs no special case here.
            state.highestViewedIndex = maxOf(highestIndex, state.highestViewedIndex)
            state.totalItemCount = layoutInfo.totalItemsCount
        }
        state
    }
}

/**
 * Inclusive count of the seen range: 2..5 gives 4; 0 while either end is still -1.
 */
internal val SwiftlyScrollRange.size: Int
    get() = if (highestViewedIndex >= 0 && lowestViewedIndex >= 0) highestViewedIndex - lowestViewedIndex + 1 else 0
