/*
 * Shows a row whose content slides sideways to reveal a fixed-width under layer. The outer Box
 * swipes between two anchors, 0 at rest and 1 open. The under layer sits at the start edge, and
 * the content Box moves by the swipe state's offset, covering or uncovering it.
 */
package swipedelete

import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.width
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.FractionalThreshold
import androidx.compose.material.SwipeableState
import androidx.compose.material.rememberSwipeableState
import androidx.compose.material.swipeable
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import kotlin.math.roundToInt

@OptIn(ExperimentalMaterialApi::class)
@Composable
public fun SwipeToDelete(
  state: SwipeableState<Int> = rememberSwipeableState(0),
  content: @Composable () -> Unit,
  underLayer: @Composable () -> Unit,
  underLayerWidth: Dp = 56.dp,
  modifier: Modifier = Modifier
) {
  // Swipe anchors are in pixels, so the width is converted with the current density: for example,
  // 56.dp at density 2 is 112 px.
  val underLayerWidthPx = with(LocalDensity.current) { underLayerWidth.toPx() }
  // Anchor 0 is the resting position, anchor 1 reveals the under layer.
  val anchors = mapOf(0f to 0, underLayerWidthPx to 1)
  // Both directions use 0.3, so a release past 33.6 of 112 px settles on the target anchor.
  val threshold = { from: Int, to: Int -> FractionalThreshold(0.3f) }

  // IntrinsicSize.Min lets the under layer's fillMaxHeight match the content's height.
  Box(
      modifier = Modifier
          .fillMaxWidth()
          .height(IntrinsicSize.Min)
          .swipeable(
              state = state,
              anchors = anchors,
              thresholds = threshold,
              orientation = Orientation.Horizontal
          )
          .then(modifier)
    ) {
      Box(
          modifier = Modifier
              .fillMaxHeight()
              .width(underLayerWidth)
      ) { underLayer() }
      // This Box comes after the under layer, so it draws on top of it. The lambda offset reads
      // the swipe state during layout.
      Box(
          modifier = Modifier
              .offset { IntOffset(state.offset.value.roundToInt(), 0) }
              .fillMaxSize()
      ) {
        content()
      }
    }
}
