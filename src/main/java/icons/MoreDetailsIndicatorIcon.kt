/*
 * Supplies AppIcons.MoreDetailsIndicator, a right-pointing chevron, built on first read and then
 * returned from the file-private _moreDetailsIndicator. When the cache is empty, the getter builds
 * a 10 by 16 viewport holding one black, fully opaque path, stores it and returns it.
 */
package icons

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.PathFillType.Companion.NonZero
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.StrokeJoin
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.path
import androidx.compose.ui.unit.dp

val AppIcons.MoreDetailsIndicator: ImageVector
    get() {
        if (_moreDetailsIndicator != null) {
            return _moreDetailsIndicator!!
        }
        // Viewport and default size match, so a path unit is one dp unless the caller resizes the
        // icon.
        _moreDetailsIndicator = ImageVector.Builder(
            name = "IcMoreDetailsIndicator",
            defaultWidth = 10.dp,
            defaultHeight = 16.dp,
            viewportWidth = 10f,
            viewportHeight = 16f
        ).apply {
            path(
                fill = SolidColor(Color.Black),
                fillAlpha = 1f,
                stroke = null,
                strokeAlpha = 1f,
                strokeLineWidth = 0f,
                strokeLineCap = StrokeCap.Butt,
                strokeLineJoin = StrokeJoin.Miter,
                strokeLineMiter = 4f,
                pathFillType = NonZero
            ) {
                // Starts at the tip, x 9.2935 near mid-height, runs to the rounded top end near
                // (1.6, 0.4), back in to the notch at (6.1724, 7.9985), out to the rounded bottom
                // end near (1.6, 15.6) and returns to the tip.
                moveTo(9.2935f, 8.0068f)
                curveTo(9.2935f, 7.5918f, 9.144f, 7.2515f, 8.8037f, 6.9277f)
                lineTo(2.5283f, 0.7769f)
                curveTo(2.2793f, 0.5278f, 1.9722f, 0.4033f, 1.6069f, 0.4033f)
                curveTo(0.8765f, 0.4033f, 0.2788f, 1.001f, 0.2788f, 1.7231f)
                curveTo(0.2788f, 2.0884f, 0.4282f, 2.4287f, 0.7021f, 2.6943f)
                lineTo(6.1724f, 7.9985f)
                lineTo(0.7021f, 13.311f)
                curveTo(0.4282f, 13.585f, 0.2788f, 13.917f, 0.2788f, 14.2905f)
                curveTo(0.2788f, 15.021f, 0.8765f, 15.6104f, 1.6069f, 15.6104f)
                curveTo(1.9722f, 15.6104f, 2.2793f, 15.4858f, 2.5283f, 15.2368f)
                lineTo(8.8037f, 9.0859f)
                curveTo(9.1523f, 8.7539f, 9.2935f, 8.4136f, 9.2935f, 8.0068f)
                close()
            }
        }.build()
        return _moreDetailsIndicator!!
    }

private var _moreDetailsIndicator: ImageVector? = null
