/*
 * Provides AppIcons.MoreInfo, a circled question-mark glyph on a 23 by 23 viewport, built on first
 * read and cached in _moreInfo for later reads. The single black path holds four closed subpaths,
 * and the ring's hole depends on the NonZero rule together with the direction of the first two.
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

val AppIcons.MoreInfo: ImageVector
    get() {
        if (_moreInfo != null) {
            return _moreInfo!!
        }
        _moreInfo = ImageVector.Builder(
            name = "IcMoreInfo",
            defaultWidth = 23.dp,
            defaultHeight = 23.dp,
            viewportWidth = 23f,
            viewportHeight = 23f
        ).apply {
            // Stroke is null, so width, cap, join and miter have no visible effect; only the fill
            // is drawn.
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
                // Outer circle, center near (11.5, 11.24), radius about 11.2, traced bottom,
                // right, top, left.
                moveTo(11.5f, 22.4482f)
                curveTo(17.6445f, 22.4482f, 22.7041f, 17.3887f, 22.7041f, 11.2441f)
                curveTo(22.7041f, 5.1104f, 17.6338f, 0.04f, 11.4893f, 0.04f)
                curveTo(5.3555f, 0.04f, 0.2959f, 5.1104f, 0.2959f, 11.2441f)
                curveTo(0.2959f, 17.3887f, 5.3555f, 22.4482f, 11.5f, 22.4482f)
                close()
                // Inner circle of radius about 8.74 (19.9883 minus 11.2441), traced bottom, left,
                // top, right, opposite to the outer one. Under NonZero their windings cancel
                // inside it, leaving a ring; reversing this subpath would fill the whole disc.
                moveTo(11.5f, 19.9883f)
                curveTo(6.6553f, 19.9883f, 2.7666f, 16.0889f, 2.7666f, 11.2441f)
                curveTo(2.7666f, 6.3994f, 6.6445f, 2.5f, 11.4893f, 2.5f)
                curveTo(16.3447f, 2.5f, 20.2334f, 6.3994f, 20.2441f, 11.2441f)
                curveTo(20.2549f, 16.0889f, 16.3447f, 19.9883f, 11.5f, 19.9883f)
                close()
                // Hook of the question mark, from its stem base at y 13.3281 up to its top at y
                // 5.7119; inside the hole, its own winding alone makes it filled.
                moveTo(11.2422f, 13.3281f)
                curveTo(11.8652f, 13.3281f, 12.2842f, 12.9844f, 12.3271f, 12.5332f)
                curveTo(12.3379f, 12.4902f, 12.3379f, 12.4365f, 12.3486f, 12.4043f)
                curveTo(12.3916f, 11.8779f, 12.7998f, 11.5127f, 13.4551f, 11.083f)
                curveTo(14.54f, 10.3955f, 15.1738f, 9.7832f, 15.1738f, 8.5586f)
                curveTo(15.1738f, 6.7754f, 13.5518f, 5.7119f, 11.5859f, 5.7119f)
                curveTo(9.749f, 5.7119f, 8.4707f, 6.5176f, 8.1162f, 7.5381f)
                curveTo(8.041f, 7.7315f, 7.9981f, 7.9141f, 7.9981f, 8.1289f)
                curveTo(7.9981f, 8.666f, 8.4277f, 9.0313f, 8.9219f, 9.0313f)
                curveTo(9.3301f, 9.0313f, 9.6201f, 8.8701f, 9.8457f, 8.5693f)
                lineTo(9.9961f, 8.376f)
                curveTo(10.3506f, 7.8174f, 10.8232f, 7.5488f, 11.4141f, 7.5488f)
                curveTo(12.209f, 7.5488f, 12.7461f, 8.0215f, 12.7461f, 8.6875f)
                curveTo(12.7461f, 9.332f, 12.2949f, 9.6435f, 11.4033f, 10.2666f)
                curveTo(10.6514f, 10.793f, 10.1035f, 11.3301f, 10.1035f, 12.2432f)
                verticalLineTo(12.3506f)
                curveTo(10.1035f, 12.9951f, 10.5117f, 13.3281f, 11.2422f, 13.3281f)
                close()
                // Dot below the hook, an oval about 2.65 wide (9.8994 to 12.5527) and 2.45 tall
                // (14.2305 to 16.6797).
                moveTo(11.2314f, 16.6797f)
                curveTo(11.9727f, 16.6797f, 12.5527f, 16.1748f, 12.5527f, 15.4551f)
                curveTo(12.5527f, 14.7354f, 11.9727f, 14.2305f, 11.2314f, 14.2305f)
                curveTo(10.4902f, 14.2305f, 9.8994f, 14.7461f, 9.8994f, 15.4551f)
                curveTo(9.8994f, 16.1748f, 10.4902f, 16.6797f, 11.2314f, 16.6797f)
                close()
            }
        }.build()
        return _moreInfo!!
    }

private var _moreInfo: ImageVector? = null
