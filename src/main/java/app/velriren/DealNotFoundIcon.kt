/*
 * Builds a vector icon lazily: the first read of dealNotFoundIcon assembles it with
 * ImageVector.Builder and stores it in a file-private variable, and later reads return that same
 * instance. The image is one filled path of three subpaths in a 73 by 73 viewport. The first is an
 * outer outline with rounded points at the middle of each side. The second is an outline inset by
 * about 6 units that winds the other way. The third is an X in the middle. Under the NonZero fill
 * rule the inset outline cuts a hole, so a ring shows with a filled X inside it.
 */
package app.velriren

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.PathFillType
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.StrokeJoin
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.PathData
import androidx.compose.ui.unit.dp
import app.icons.VelriRen

// Built on first access and reused afterwards.
private var cachedDealNotFoundIcon: ImageVector? = null

/**
 * The getter never reads its VelriRen receiver, so every receiver gets the same cached
 * ImageVector, and only this file can set that cache.
 */
public val VelriRen.dealNotFoundIcon: ImageVector
  get() {
    // A top-level var cannot be smart-cast, so the !! re-reads the value the check has just seen
    // as non-null.
    if (cachedDealNotFoundIcon != null) {
      return cachedDealNotFoundIcon!!
    }
    // The 73 dp default size matches the 73-unit viewport, so at natural size one path unit is one
    // dp; drawn at 146 dp every coordinate doubles, and x = 36.5 lands 73 dp from the left edge.
    cachedDealNotFoundIcon = ImageVector.Builder(
          name = "IcDealNotFound",
          defaultWidth = 73.dp,
          defaultHeight = 73.dp,
          viewportWidth = 73f,
          viewportHeight = 73f,
      ).apply {
        // Only one path is added, so the ring and the X share a single solid fill at full
        // fillAlpha; stroke is null, so the stroke width, cap, join and miter values that follow
        // are never drawn.
        addPath(
            pathData = PathData {
          // First subpath, the outer outline: it starts on the bottom edge, goes left into the
          // lower-left corner and then up the left side, so it runs clockwise on screen.
          moveTo(x = 17.625f, y = 63.9375f)
          curveTo(
              x1 = 14.7083f,
              y1 = 63.9375f,
              x2 = 12.5312f,
              y2 = 63.2188f,
              x3 = 11.0938f,
              y3 = 61.7812f
          )
          // Each rounded corner is two cubic curves; this one ends at (8.9688, 55.25), about 8.7
          // units above the bottom edge at 63.9375.
          curveTo(
              x1 = 9.6771f,
              y1 = 60.3646f,
              x2 = 8.9688f,
              y2 = 58.1875f,
              x3 = 8.9688f,
              y3 = 55.25f
          )
          verticalLineTo(y = 48.6562f)
          curveTo(
              x1 = 8.9688f,
              y1 = 48.0938f,
              x2 = 8.7813f,
              y2 = 47.625f,
              x3 = 8.4063f,
              y3 = 47.25f
          )
          // The straight left edge ends in a 45-degree bevel toward the left point: from (8.4063,
          // 47.25) to (3.7188, 42.5312) is about -4.69 in x and -4.72 in y.
          lineTo(x = 3.7188f, y = 42.5312f)
          curveTo(
              x1 = 1.6354f,
              y1 = 40.4688f,
              x2 = 0.5938f,
              y2 = 38.4375f,
              x3 = 0.5938f,
              y3 = 36.4375f
          )
          // The left point's tip, at x = 0.5938, is the leftmost place in the icon; the outline
          // mirrors about y ≈ 36.41, with 63.9375 and 8.875 each lying 27.53 from it.
          curveTo(
              x1 = 0.5938f,
              y1 = 34.4167f,
              x2 = 1.6354f,
              y2 = 32.3646f,
              x3 = 3.7188f,
              y3 = 30.2812f
          )
          lineTo(x = 8.4063f, y = 25.5938f)
          curveTo(
              x1 = 8.7813f,
              y1 = 25.1979f,
              x2 = 8.9688f,
              y2 = 24.7292f,
              x3 = 8.9688f,
              y3 = 24.1875f
          )
          // The left edge sits at x = 8.9688 and the right edge at 64.0312, each 27.5312 from the
          // middle x of 36.5.
          verticalLineTo(y = 17.5625f)
          curveTo(
              x1 = 8.9688f,
              y1 = 14.6042f,
              x2 = 9.6771f,
              y2 = 12.4167f,
              x3 = 11.0938f,
              y3 = 11f
          )
          curveTo(
              x1 = 12.5104f,
              y1 = 9.5833f,
              x2 = 14.6875f,
              y2 = 8.875f,
              x3 = 17.625f,
              y3 = 8.875f
          )
          horizontalLineTo(x = 24.25f)
          curveTo(
              x1 = 24.8125f,
              y1 = 8.875f,
              x2 = 25.2812f,
              y2 = 8.6875f,
              x3 = 25.6562f,
              y3 = 8.3125f
          )
          lineTo(x = 30.375f, y = 3.6563f)
          curveTo(
              x1 = 32.4583f,
              y1 = 1.5729f,
              x2 = 34.4896f,
              y2 = 0.5313f,
              x3 = 36.4688f,
              y3 = 0.5313f
          )
          curveTo(
              x1 = 38.4688f,
              y1 = 0.5104f,
              x2 = 40.5104f,
              y2 = 1.5417f,
              x3 = 42.5938f,
              y3 = 3.625f
          )
          lineTo(x = 47.3125f, y = 8.3125f)
          curveTo(
              x1 = 47.7083f,
              y1 = 8.6875f,
              x2 = 48.1771f,
              y2 = 8.875f,
              x3 = 48.7188f,
              y3 = 8.875f
          )
          // The other sides repeat the same order of edge, bevel, rounded point, bevel and edge,
          // giving four rounded points at the side middles and four rounded corners between them.
          horizontalLineTo(x = 55.3438f)
          curveTo(
              x1 = 58.2812f,
              y1 = 8.875f,
              x2 = 60.4583f,
              y2 = 9.5938f,
              x3 = 61.875f,
              y3 = 11.0312f
          )
          curveTo(
              x1 = 63.3125f,
              y1 = 12.4688f,
              x2 = 64.0312f,
              y2 = 14.6458f,
              x3 = 64.0312f,
              y3 = 17.5625f
          )
          verticalLineTo(y = 24.1875f)
          curveTo(
              x1 = 64.0312f,
              y1 = 24.7292f,
              x2 = 64.2188f,
              y2 = 25.1979f,
              x3 = 64.5938f,
              y3 = 25.5938f
          )
          lineTo(x = 69.2812f, y = 30.2812f)
          curveTo(
              x1 = 71.3438f,
              y1 = 32.3646f,
              x2 = 72.375f,
              y2 = 34.4167f,
              x3 = 72.375f,
              y3 = 36.4375f
          )
          curveTo(
              x1 = 72.3958f,
              y1 = 38.4375f,
              x2 = 71.3646f,
              y2 = 40.4688f,
              x3 = 69.2812f,
              y3 = 42.5312f
          )
          lineTo(x = 64.5938f, y = 47.25f)
          curveTo(
              x1 = 64.2188f,
              y1 = 47.625f,
              x2 = 64.0312f,
              y2 = 48.0938f,
              x3 = 64.0312f,
              y3 = 48.6562f
          )
          verticalLineTo(y = 55.25f)
          curveTo(
              x1 = 64.0312f,
              y1 = 58.2083f,
              x2 = 63.3125f,
              y2 = 60.3958f,
              x3 = 61.875f,
              y3 = 61.8125f
          )
          curveTo(
              x1 = 60.4583f,
              y1 = 63.2292f,
              x2 = 58.2812f,
              y2 = 63.9375f,
              x3 = 55.3438f,
              y3 = 63.9375f
          )
          horizontalLineTo(x = 48.7188f)
          curveTo(
              x1 = 48.1771f,
              y1 = 63.9375f,
              x2 = 47.7083f,
              y2 = 64.1354f,
              x3 = 47.3125f,
              y3 = 64.5312f
          )
          lineTo(x = 42.5938f, y = 69.2188f)
          curveTo(
              x1 = 40.5312f,
              y1 = 71.2812f,
              x2 = 38.5f,
              y2 = 72.3125f,
              x3 = 36.5f,
              y3 = 72.3125f
          )
          curveTo(
              x1 = 34.5f,
              y1 = 72.3333f,
              x2 = 32.4583f,
              y2 = 71.3021f,
              x3 = 30.375f,
              y3 = 69.2188f
          )
          lineTo(x = 25.6562f, y = 64.5312f)
          curveTo(
              x1 = 25.2812f,
              y1 = 64.1354f,
              x2 = 24.8125f,
              y2 = 63.9375f,
              x3 = 24.25f,
              y3 = 63.9375f
          )
          // Returning to the start at (17.625, 63.9375) ends the outer outline; close() joins the
          // ends, and the next moveTo begins a separate subpath.
          horizontalLineTo(x = 17.625f)
          close()
          // Second subpath, an inset copy of the outline: its left edge is at x = 15.1875 against
          // 8.9688 outside, and its top edge at y = 15.125 against 8.875, so the band between them
          // is about 6.2 units wide. It runs right along the bottom and then up the right side,
          // the opposite direction to the outer outline.
          moveTo(x = 18.375f, y = 57.7188f)
          lineTo(x = 26.3438f, y = 57.75f)
          curveTo(
              x1 = 27.2604f,
              y1 = 57.75f,
              x2 = 28.0208f,
              y2 = 58.0625f,
              x3 = 28.625f,
              y3 = 58.6875f
          )
          // The inner bottom point at y = 65.7812 sits 6.53 units above the outer one at 72.3125.
          lineTo(x = 34.25f, y = 64.3125f)
          curveTo(
              x1 = 35.2292f,
              y1 = 65.2917f,
              x2 = 35.9688f,
              y2 = 65.7812f,
              x3 = 36.4688f,
              y3 = 65.7812f
          )
          curveTo(
              x1 = 36.9896f,
              y1 = 65.7812f,
              x2 = 37.7396f,
              y2 = 65.2917f,
              x3 = 38.7188f,
              y3 = 64.3125f
          )
          lineTo(x = 44.375f, y = 58.6875f)
          curveTo(
              x1 = 44.9792f,
              y1 = 58.0625f,
              x2 = 45.7292f,
              y2 = 57.75f,
              x3 = 46.625f,
              y3 = 57.75f
          )
          lineTo(x = 54.625f, y = 57.7188f)
          curveTo(
              x1 = 55.9792f,
              y1 = 57.7188f,
              x2 = 56.8438f,
              y2 = 57.5312f,
              x3 = 57.2188f,
              y3 = 57.1562f
          )
          curveTo(
              x1 = 57.5938f,
              y1 = 56.7812f,
              x2 = 57.7812f,
              y2 = 55.9167f,
              x3 = 57.7812f,
              y3 = 54.5625f
          )
          lineTo(x = 57.8125f, y = 46.5625f)
          curveTo(
              x1 = 57.8125f,
              y1 = 45.6667f,
              x2 = 58.125f,
              y2 = 44.9167f,
              x3 = 58.75f,
              y3 = 44.3125f
          )
          // The inner right point at x = 65.8438 is 6.53 units in from the outer tip at 72.375.
          lineTo(x = 64.375f, y = 38.6875f)
          curveTo(
              x1 = 65.3542f,
              y1 = 37.7083f,
              x2 = 65.8438f,
              y2 = 36.9583f,
              x3 = 65.8438f,
              y3 = 36.4375f
          )
          curveTo(
              x1 = 65.8438f,
              y1 = 35.9167f,
              x2 = 65.3542f,
              y2 = 35.1667f,
              x3 = 64.375f,
              y3 = 34.1875f
          )
          lineTo(x = 58.75f, y = 28.5625f)
          curveTo(
              x1 = 58.125f,
              y1 = 27.9375f,
              x2 = 57.8021f,
              y2 = 27.1771f,
              x3 = 57.7812f,
              y3 = 26.2812f
          )
          verticalLineTo(y = 18.3125f)
          curveTo(
              x1 = 57.7812f,
              y1 = 16.9583f,
              x2 = 57.5938f,
              y2 = 16.0938f,
              x3 = 57.2188f,
              y3 = 15.7188f
          )
          curveTo(
              x1 = 56.8438f,
              y1 = 15.3229f,
              x2 = 55.9792f,
              y2 = 15.125f,
              x3 = 54.625f,
              y3 = 15.125f
          )
          lineTo(x = 46.625f, y = 15.0938f)
          curveTo(
              x1 = 45.7292f,
              y1 = 15.0938f,
              x2 = 44.9792f,
              y2 = 14.7917f,
              x3 = 44.375f,
              y3 = 14.1875f
          )
          // Heading left along the top, the inner top point at y = 7.0938 is 6.56 units below the
          // outer one at 0.5313.
          lineTo(x = 38.7188f, y = 8.5313f)
          curveTo(
              x1 = 37.7396f,
              y1 = 7.5729f,
              x2 = 36.9896f,
              y2 = 7.0938f,
              x3 = 36.4688f,
              y3 = 7.0938f
          )
          curveTo(
              x1 = 35.9688f,
              y1 = 7.0938f,
              x2 = 35.2292f,
              y2 = 7.5729f,
              x3 = 34.25f,
              y3 = 8.5313f
          )
          lineTo(x = 28.625f, y = 14.1875f)
          curveTo(
              x1 = 28.0208f,
              y1 = 14.7917f,
              x2 = 27.2604f,
              y2 = 15.0938f,
              x3 = 26.3438f,
              y3 = 15.0938f
          )
          lineTo(x = 18.375f, y = 15.125f)
          curveTo(
              x1 = 16.9792f,
              y1 = 15.125f,
              x2 = 16.0938f,
              y2 = 15.3125f,
              x3 = 15.7188f,
              y3 = 15.6875f
          )
          curveTo(
              x1 = 15.3646f,
              y1 = 16.0625f,
              x2 = 15.1875f,
              y2 = 16.9375f,
              x3 = 15.1875f,
              y3 = 18.3125f
          )
          verticalLineTo(y = 26.2812f)
          curveTo(
              x1 = 15.1667f,
              y1 = 27.1771f,
              x2 = 14.8542f,
              y2 = 27.9375f,
              x3 = 14.25f,
              y3 = 28.5625f
          )
          // The inner left point at x = 7.125 is 6.53 units in from the outer leftmost x of
          // 0.5938.
          lineTo(x = 8.5938f, y = 34.1875f)
          curveTo(
              x1 = 7.6146f,
              y1 = 35.1667f,
              x2 = 7.125f,
              y2 = 35.9167f,
              x3 = 7.125f,
              y3 = 36.4375f
          )
          curveTo(
              x1 = 7.125f,
              y1 = 36.9583f,
              x2 = 7.6146f,
              y2 = 37.7083f,
              x3 = 8.5938f,
              y3 = 38.6875f
          )
          lineTo(x = 14.25f, y = 44.3125f)
          curveTo(
              x1 = 14.8542f,
              y1 = 44.9167f,
              x2 = 15.1562f,
              y2 = 45.6667f,
              x3 = 15.1562f,
              y3 = 46.5625f
          )
          verticalLineTo(y = 54.5625f)
          curveTo(
              x1 = 15.1771f,
              y1 = 55.9167f,
              x2 = 15.375f,
              y2 = 56.7812f,
              x3 = 15.75f,
              y3 = 57.1562f
          )
          curveTo(
              x1 = 16.125f,
              y1 = 57.5312f,
              x2 = 17f,
              y2 = 57.7188f,
              x3 = 18.375f,
              y3 = 57.7188f
          )
          // Closes the inset outline. With NonZero filling, the point (4, 36.5) lies only inside
          // the outer outline, so its winding is +1 and it is painted; the point (20, 36.5) lies
          // inside both outlines, whose opposite directions give +1 and -1, a total of 0, so it
          // stays clear. That band of +1 is the ring.
          close()
          // Third subpath, the X: it starts at the rounded lower-left tip (26.5, 49.5) and goes up
          // its left side, the same direction as the outer outline, so inside its arms the
          // windings sum to +1 - 1 + 1 = 1 and the X is painted over the clear centre.
          moveTo(x = 26.5f, y = 49.5f)
          curveTo(
              x1 = 25.6667f,
              y1 = 49.5f,
              x2 = 24.9479f,
              y2 = 49.2083f,
              x3 = 24.3438f,
              y3 = 48.625f
          )
          curveTo(
              x1 = 23.7604f,
              y1 = 48.0208f,
              x2 = 23.4688f,
              y2 = 47.2917f,
              x3 = 23.4688f,
              y3 = 46.4375f
          )
          curveTo(
              x1 = 23.4688f,
              y1 = 45.625f,
              x2 = 23.7708f,
              y2 = 44.9167f,
              x3 = 24.375f,
              y3 = 44.3125f
          )
          // Two 45-degree edges meet at (32.1875, 36.4688), 4.31 left of x = 36.5; the notches at
          // (36.5, 32.1875), (40.875, 36.4688) and (36.5, 40.8125) mirror it, leaving a small
          // diamond where the arms cross.
          lineTo(x = 32.1875f, y = 36.4688f)
          lineTo(x = 24.375f, y = 28.6562f)
          curveTo(
              x1 = 23.7708f,
              y1 = 28.0521f,
              x2 = 23.4688f,
              y2 = 27.3438f,
              x3 = 23.4688f,
              y3 = 26.5312f
          )
          curveTo(
              x1 = 23.4688f,
              y1 = 25.6771f,
              x2 = 23.7604f,
              y2 = 24.9583f,
              x3 = 24.3438f,
              y3 = 24.375f
          )
          curveTo(
              x1 = 24.9479f,
              y1 = 23.7917f,
              x2 = 25.6667f,
              y2 = 23.5f,
              x3 = 26.5f,
              y3 = 23.5f
          )
          curveTo(
              x1 = 27.3958f,
              y1 = 23.5f,
              x2 = 28.1354f,
              y2 = 23.8021f,
              x3 = 28.7188f,
              y3 = 24.4062f
          )
          lineTo(x = 36.5f, y = 32.1875f)
          lineTo(x = 44.375f, y = 24.375f)
          curveTo(
              x1 = 44.9792f,
              y1 = 23.7708f,
              x2 = 45.7083f,
              y2 = 23.4688f,
              x3 = 46.5625f,
              y3 = 23.4688f
          )
          curveTo(
              x1 = 47.4167f,
              y1 = 23.4688f,
              x2 = 48.1354f,
              y2 = 23.7708f,
              x3 = 48.7188f,
              y3 = 24.375f
          )
          curveTo(
              x1 = 49.3021f,
              y1 = 24.9583f,
              x2 = 49.5938f,
              y2 = 25.6667f,
              x3 = 49.5938f,
              y3 = 26.5f
          )
          curveTo(
              x1 = 49.5938f,
              y1 = 27.3125f,
              x2 = 49.2917f,
              y2 = 28.0208f,
              x3 = 48.6875f,
              y3 = 28.625f
          )
          lineTo(x = 40.875f, y = 36.4688f)
          lineTo(x = 48.6562f, y = 44.2812f)
          curveTo(
              x1 = 49.2604f,
              y1 = 44.9062f,
              x2 = 49.5625f,
              y2 = 45.625f,
              x3 = 49.5625f,
              y3 = 46.4375f
          )
          curveTo(
              x1 = 49.5625f,
              y1 = 47.2917f,
              x2 = 49.2708f,
              y2 = 48.0208f,
              x3 = 48.6875f,
              y3 = 48.625f
          )
          curveTo(
              x1 = 48.1042f,
              y1 = 49.2083f,
              x2 = 47.3854f,
              y2 = 49.5f,
              x3 = 46.5312f,
              y3 = 49.5f
          )
          curveTo(
              x1 = 45.6562f,
              y1 = 49.5f,
              x2 = 44.9167f,
              y2 = 49.1979f,
              x3 = 44.3125f,
              y3 = 48.5938f
          )
          // Bottom notch at (36.5, 40.8125); from here the path runs back down the lower-left arm
          // toward the start tip.
          lineTo(x = 36.5f, y = 40.8125f)
          lineTo(x = 28.75f, y = 48.5938f)
          curveTo(
              x1 = 28.1667f,
              y1 = 49.1979f,
              x2 = 27.4167f,
              y2 = 49.5f,
              x3 = 26.5f,
              y3 = 49.5f
          )
          // Closes the X and ends the path data; the X spans about 23.47 to 49.59 in x and 23.47
          // to 49.5 in y, well inside the inset outline's edges near 15.1 and 57.8.
          close()
        },
            pathFillType = PathFillType.NonZero,
            name = "",
            fill = SolidColor(value = Color(0xFF028194)),
            fillAlpha = 1f,
            stroke = null,
            strokeAlpha = 1f,
            strokeLineWidth = 0f,
            strokeLineCap = StrokeCap.Butt,
            strokeLineJoin = StrokeJoin.Miter,
            strokeLineMiter = 4f,
        )
      }.build()
    // Reached only on the first read, just after the assignment above, so this !! cannot fail.
    return cachedDealNotFoundIcon!!
  }
