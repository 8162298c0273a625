/*
 * Adapts nested scrolling for a pager. After a child scrolls or flings, the leftover offset or
 * velocity is handed to AnalyticsTracker along with the direction flags, and whatever it returns
 * is reported as consumed.
 */
package app.ads.compose

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.unit.Velocity
import androidx.compose.ui.input.nestedscroll.NestedScrollConnection
import androidx.compose.ui.input.nestedscroll.NestedScrollSource

internal class PagerFlingBehavior(
  private val reverseDirection: Boolean,
  private val vertical: Boolean
) : NestedScrollConnection {
  override fun onPostScroll(
    consumed: Offset,
    available: Offset,
    source: NestedScrollSource
  ): Offset {
    // Only leftovers from a fling are passed on. For drag and any other source, this connection
    // consumes nothing.
    return if (source == NestedScrollSource.Fling) {
      AnalyticsTracker.consumeOffset(available, reverseDirection, vertical)
    } else {
      Offset.Zero
    }
  }

  override suspend fun onPostFling(
    consumed: Velocity,
    available: Velocity
  ): Velocity {
    return AnalyticsTracker.consumeVelocity(available, reverseDirection, vertical)
  }
}
