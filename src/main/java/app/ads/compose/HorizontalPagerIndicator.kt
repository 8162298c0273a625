/*
 * Draws one dot per page and a highlighted dot that slides between them as the pager scrolls. The
 * inactive dots sit in a Row. The active dot is a separate Box drawn after that Row in the same
 * start-aligned container, so it lies on top and is moved only by a pixel offset whose step
 * matches the Row's step of dot size plus spacing.
 */
package app.ads.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.LocalContentAlpha
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.platform.LocalDensity
import ads.theme.AdsTheme
import kotlin.math.abs
import kotlin.math.sign

@Composable
fun HorizontalPagerIndicator(
  pagerState: PagerState,
  modifier: Modifier = Modifier,
  pageCount: Int = pagerState.pageCount,
  pageIndexMapping: (Int) -> Int = HorizontalPagerIndicatorLambda,
  activeColor: Color = AdsTheme.colors.carouselIndicatorActiveColor.copy(alpha = LocalContentAlpha.current),
  inactiveColor: Color = AdsTheme.colors.carouselIndicatorInactiveColor,
  indicatorSize: Dp = 8.dp,
  indicatorWidth: Dp = indicatorSize,
  spacing: Dp = indicatorSize,
  shape: Shape = CircleShape,
) {
  // Both values are rounded to whole pixels once, so each page step in the offset below is a fixed
  // integer.
  val indicatorSizePx = with(LocalDensity.current) { indicatorSize.roundToPx() }
  val spacingPx = with(LocalDensity.current) { spacing.roundToPx() }

  Box(
    modifier = modifier,
    contentAlignment = Alignment.CenterStart,
  ) {
    Row(
      horizontalArrangement = Arrangement.spacedBy(spacing),
      verticalAlignment = Alignment.CenterVertically,
    ) {
      // pageCount may differ from the pager's own count, for example with a custom
      // pageIndexMapping.
      repeat(pageCount) {
        Box(
          modifier = Modifier
            .size(
              width = indicatorSize,
              height = indicatorWidth,
            )
            .background(
              color = inactiveColor,
              shape = shape,
            ),
        )
      }
    }
    // The offset lambda reads pager state during placement, so scrolling moves the dot without
    // recomposing.
    Box(
      modifier = Modifier
        .offset {
          // Interpolates between the mapped current page and the page being scrolled towards.
          val currentPosition = pageIndexMapping(pagerState.currentPage)
          val pageOffset = pagerState.currentPageOffsetFraction
          // For example, with 16 px dots and 16 px spacing, page 2 and offset 0.25, the identity
          // mapping gives 2 + (3 - 2) * 0.25 = 2.25, so x = 32 * 2.25 = 72 px. An offset of -0.25
          // heads toward page 1 and gives 1.75, so x = 56. The result is clamped to the last dot,
          // or to 0 when pageCount is 0.
          val scrollPosition = (
            (pageIndexMapping(pagerState.currentPage + pageOffset.sign.toInt()) - currentPosition) *
              abs(pageOffset) + currentPosition
            ).coerceIn(0f, (pageCount - 1).coerceAtLeast(0).toFloat())

          IntOffset(
            x = ((spacingPx + indicatorSizePx) * scrollPosition).toInt(),
            y = 0,
          )
        }
        .size(
          width = indicatorSize,
          height = indicatorWidth,
        )
        .background(
          color = activeColor,
          shape = shape,
        ),
    )
  }
}
