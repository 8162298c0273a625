/*
 * Builds a left-pointing arrow as a Compose vector on the first read of AppIcons.Arrow and caches
 * it in the file-private _arrow, so later reads return the same ImageVector. The drawing is one
 * closed, black-filled outline: a head with its tip at the left edge and a rounded shaft running
 * right.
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

val AppIcons.Arrow: ImageVector
    get() {
        // Once a build has been stored, this branch returns it; nothing in this file sets the
        // cache back to null.
        if (_arrow != null) {
            return _arrow!!
        }
        // Default size equals the 18 by 15 viewport, so one path unit is one dp at default size;
        // drawn at 36 by 30 dp, each unit becomes 2 dp.
        _arrow = ImageVector.Builder(
            name = "IcArrow",
            defaultWidth = 18.dp,
            defaultHeight = 15.dp,
            viewportWidth = 18f,
            viewportHeight = 15f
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
                // The tip is at x 0.4395, about mid-height; the shaft is the band from y 6.3535 to
                // 8.9023 reaching x 16.2334, and the head's arms end near x 8.7 at top and bottom.
                moveTo(0.4395f, 7.6279f)
                curveTo(0.4395f, 7.9707f, 0.5889f, 8.331f, 0.8262f, 8.5684f)
                lineTo(6.5566f, 14.2812f)
                curveTo(6.8203f, 14.5449f, 7.1367f, 14.6768f, 7.4443f, 14.6768f)
                curveTo(8.1914f, 14.6768f, 8.7012f, 14.1582f, 8.7012f, 13.4727f)
                curveTo(8.7012f, 13.0947f, 8.5342f, 12.7871f, 8.2969f, 12.5586f)
                lineTo(6.3281f, 10.5898f)
                lineTo(4.3769f, 8.7969f)
                lineTo(6.3018f, 8.9023f)
                horizontalLineTo(16.2334f)
                curveTo(17.0244f, 8.9023f, 17.5518f, 8.3838f, 17.5518f, 7.6279f)
                curveTo(17.5518f, 6.8633f, 17.0244f, 6.3535f, 16.2334f, 6.3535f)
                horizontalLineTo(6.3018f)
                lineTo(4.3857f, 6.459f)
                lineTo(6.3281f, 4.666f)
                lineTo(8.2969f, 2.6885f)
                curveTo(8.5342f, 2.46f, 8.7012f, 2.1611f, 8.7012f, 1.7744f)
                curveTo(8.7012f, 1.0889f, 8.1914f, 0.5703f, 7.4443f, 0.5703f)
                curveTo(7.1367f, 0.5703f, 6.8203f, 0.7021f, 6.5479f, 0.9746f)
                lineTo(0.8262f, 6.6875f)
                curveTo(0.5889f, 6.9248f, 0.4395f, 7.2852f, 0.4395f, 7.6279f)
                close()
            }
        }.build()
        return _arrow!!
    }

private var _arrow: ImageVector? = null
