/*
 * Provides AppIcons.OtherError, a 73 by 73 badge marked with an X, built on first read and cached
 * in the file-private _otherError for later reads. The getter checks the cache; when it is empty,
 * it builds one path filled with a fixed opaque ARGB color, stores it and returns it. The path has
 * three closed subpaths: a pointed outer outline, an inner outline that turns the badge into a
 * band, and the X. Which regions are painted depends on the NonZero fill rule combined with each
 * subpath's direction.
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

val AppIcons.OtherError: ImageVector
    get() {
        if (_otherError != null) {
            return _otherError!!
        }
        // Default size matches the 73-unit viewport, so the icon spans 73 dp unless the caller
        // sizes it; at 36.5 dp, each unit becomes 0.5 dp.
        _otherError = ImageVector.Builder(
            name = "IcOtherError",
            defaultWidth = 73.dp,
            defaultHeight = 73.dp,
            viewportWidth = 73f,
            viewportHeight = 73f
        ).apply {
            // The leading FF of the ARGB value is the alpha channel, so the fill is fully opaque;
            // with stroke null, the stroke width, cap, join and miter settings draw nothing.
            path(
                fill = SolidColor(Color(0xFFC2003B)),
                fillAlpha = 1f,
                stroke = null,
                strokeAlpha = 1f,
                strokeLineWidth = 0f,
                strokeLineCap = StrokeCap.Butt,
                strokeLineJoin = StrokeJoin.Miter,
                strokeLineMiter = 4f,
                pathFillType = NonZero
            ) {
                // Outer outline, traced from its bottom-left corner: along the bottom through the
                // point (36.5, 72.313), up the right side through (72.375, 36.438), across the top
                // through (36.5, 0.531) and down the left through (0.594, 36.438). Each side rises
                // to a point at its middle, and the curves between the straight runs round the
                // corners.
                moveTo(17.625f, 63.938f)
                horizontalLineTo(24.25f)
                curveTo(24.813f, 63.938f, 25.281f, 64.135f, 25.656f, 64.531f)
                lineTo(30.375f, 69.219f)
                curveTo(32.458f, 71.302f, 34.5f, 72.333f, 36.5f, 72.313f)
                curveTo(38.5f, 72.313f, 40.531f, 71.281f, 42.594f, 69.219f)
                lineTo(47.313f, 64.531f)
                curveTo(47.708f, 64.135f, 48.177f, 63.938f, 48.719f, 63.938f)
                horizontalLineTo(55.344f)
                curveTo(58.281f, 63.938f, 60.458f, 63.229f, 61.875f, 61.813f)
                curveTo(63.313f, 60.396f, 64.031f, 58.208f, 64.031f, 55.25f)
                verticalLineTo(48.656f)
                curveTo(64.031f, 48.094f, 64.219f, 47.625f, 64.594f, 47.25f)
                lineTo(69.281f, 42.531f)
                curveTo(71.365f, 40.469f, 72.396f, 38.438f, 72.375f, 36.438f)
                curveTo(72.375f, 34.417f, 71.344f, 32.365f, 69.281f, 30.281f)
                lineTo(64.594f, 25.594f)
                curveTo(64.219f, 25.198f, 64.031f, 24.729f, 64.031f, 24.188f)
                verticalLineTo(17.563f)
                curveTo(64.031f, 14.646f, 63.313f, 12.469f, 61.875f, 11.031f)
                curveTo(60.458f, 9.594f, 58.281f, 8.875f, 55.344f, 8.875f)
                horizontalLineTo(48.719f)
                curveTo(48.177f, 8.875f, 47.708f, 8.688f, 47.313f, 8.313f)
                lineTo(42.594f, 3.625f)
                curveTo(40.51f, 1.542f, 38.469f, 0.51f, 36.469f, 0.531f)
                curveTo(34.49f, 0.531f, 32.458f, 1.573f, 30.375f, 3.656f)
                lineTo(25.656f, 8.313f)
                curveTo(25.281f, 8.688f, 24.813f, 8.875f, 24.25f, 8.875f)
                horizontalLineTo(17.625f)
                curveTo(14.688f, 8.875f, 12.51f, 9.583f, 11.094f, 11.0f)
                curveTo(9.677f, 12.417f, 8.969f, 14.604f, 8.969f, 17.563f)
                verticalLineTo(24.188f)
                curveTo(8.969f, 24.729f, 8.781f, 25.198f, 8.406f, 25.594f)
                lineTo(3.719f, 30.281f)
                curveTo(1.635f, 32.365f, 0.594f, 34.417f, 0.594f, 36.438f)
                curveTo(0.594f, 38.438f, 1.635f, 40.469f, 3.719f, 42.531f)
                lineTo(8.406f, 47.25f)
                curveTo(8.781f, 47.625f, 8.969f, 48.094f, 8.969f, 48.656f)
                verticalLineTo(55.25f)
                curveTo(8.969f, 58.188f, 9.677f, 60.365f, 11.094f, 61.781f)
                curveTo(12.531f, 63.219f, 14.708f, 63.938f, 17.625f, 63.938f)
                close()
                // Inner outline, starting at its bottom-left corner and traced up the left side,
                // across the top and down the right, opposite to the outer outline. Under NonZero,
                // the area inside both outlines has winding zero and stays unpainted, so only the
                // band between them, roughly 6.2 to 6.5 units wide, is filled; reversing this
                // subpath would fill the whole badge.
                moveTo(18.375f, 57.719f)
                curveTo(17.0f, 57.719f, 16.125f, 57.531f, 15.75f, 57.156f)
                curveTo(15.375f, 56.781f, 15.177f, 55.917f, 15.156f, 54.563f)
                verticalLineTo(46.563f)
                curveTo(15.156f, 45.667f, 14.854f, 44.917f, 14.25f, 44.313f)
                lineTo(8.594f, 38.688f)
                curveTo(7.615f, 37.708f, 7.125f, 36.958f, 7.125f, 36.438f)
                curveTo(7.125f, 35.917f, 7.615f, 35.167f, 8.594f, 34.188f)
                lineTo(14.25f, 28.563f)
                curveTo(14.854f, 27.938f, 15.167f, 27.177f, 15.188f, 26.281f)
                verticalLineTo(18.313f)
                curveTo(15.188f, 16.938f, 15.365f, 16.063f, 15.719f, 15.688f)
                curveTo(16.094f, 15.313f, 16.979f, 15.125f, 18.375f, 15.125f)
                lineTo(26.344f, 15.094f)
                curveTo(27.26f, 15.094f, 28.021f, 14.792f, 28.625f, 14.188f)
                lineTo(34.25f, 8.531f)
                curveTo(35.229f, 7.573f, 35.969f, 7.094f, 36.469f, 7.094f)
                curveTo(36.99f, 7.094f, 37.74f, 7.573f, 38.719f, 8.531f)
                lineTo(44.375f, 14.188f)
                curveTo(44.979f, 14.792f, 45.729f, 15.094f, 46.625f, 15.094f)
                lineTo(54.625f, 15.125f)
                curveTo(55.979f, 15.125f, 56.844f, 15.323f, 57.219f, 15.719f)
                curveTo(57.594f, 16.094f, 57.781f, 16.958f, 57.781f, 18.313f)
                verticalLineTo(26.281f)
                curveTo(57.802f, 27.177f, 58.125f, 27.938f, 58.75f, 28.563f)
                lineTo(64.375f, 34.188f)
                curveTo(65.354f, 35.167f, 65.844f, 35.917f, 65.844f, 36.438f)
                curveTo(65.844f, 36.958f, 65.354f, 37.708f, 64.375f, 38.688f)
                lineTo(58.75f, 44.313f)
                curveTo(58.125f, 44.917f, 57.813f, 45.667f, 57.813f, 46.563f)
                lineTo(57.781f, 54.563f)
                curveTo(57.781f, 55.917f, 57.594f, 56.781f, 57.219f, 57.156f)
                curveTo(56.844f, 57.531f, 55.979f, 57.719f, 54.625f, 57.719f)
                lineTo(46.625f, 57.75f)
                curveTo(45.729f, 57.75f, 44.979f, 58.063f, 44.375f, 58.688f)
                lineTo(38.719f, 64.313f)
                curveTo(37.74f, 65.292f, 36.99f, 65.781f, 36.469f, 65.781f)
                curveTo(35.969f, 65.781f, 35.229f, 65.292f, 34.25f, 64.313f)
                lineTo(28.625f, 58.688f)
                curveTo(28.021f, 58.063f, 27.26f, 57.75f, 26.344f, 57.75f)
                lineTo(18.375f, 57.719f)
                close()
                // The X, traced from its lower-left end through the lower-right, upper-right and
                // upper-left arms, the same direction as the outer outline. Inside the inner
                // outline, the winding is +1 from the outer, -1 from the inner and +1 from the X,
                // totalling 1, so the X is painted; NonZero would also paint it if it ran the
                // other way, since the total would then be -1.
                moveTo(26.5f, 49.5f)
                curveTo(27.417f, 49.5f, 28.167f, 49.198f, 28.75f, 48.594f)
                // The arms meet around open notches at (36.5, 40.813), (40.875, 36.469), (36.5,
                // 32.188) and (32.188, 36.469), so the center of the crossing spans about 8.6 to
                // 8.7 units.
                lineTo(36.5f, 40.813f)
                lineTo(44.313f, 48.594f)
                curveTo(44.917f, 49.198f, 45.656f, 49.5f, 46.531f, 49.5f)
                curveTo(47.385f, 49.5f, 48.104f, 49.208f, 48.688f, 48.625f)
                curveTo(49.271f, 48.021f, 49.563f, 47.292f, 49.563f, 46.438f)
                curveTo(49.563f, 45.625f, 49.26f, 44.906f, 48.656f, 44.281f)
                lineTo(40.875f, 36.469f)
                lineTo(48.688f, 28.625f)
                curveTo(49.292f, 28.021f, 49.594f, 27.313f, 49.594f, 26.5f)
                curveTo(49.594f, 25.667f, 49.302f, 24.958f, 48.719f, 24.375f)
                curveTo(48.135f, 23.771f, 47.417f, 23.469f, 46.563f, 23.469f)
                curveTo(45.708f, 23.469f, 44.979f, 23.771f, 44.375f, 24.375f)
                lineTo(36.5f, 32.188f)
                lineTo(28.719f, 24.406f)
                curveTo(28.135f, 23.802f, 27.396f, 23.5f, 26.5f, 23.5f)
                curveTo(25.667f, 23.5f, 24.948f, 23.792f, 24.344f, 24.375f)
                curveTo(23.76f, 24.958f, 23.469f, 25.677f, 23.469f, 26.531f)
                curveTo(23.469f, 27.344f, 23.771f, 28.052f, 24.375f, 28.656f)
                lineTo(32.188f, 36.469f)
                lineTo(24.375f, 44.313f)
                curveTo(23.771f, 44.917f, 23.469f, 45.625f, 23.469f, 46.438f)
                curveTo(23.469f, 47.292f, 23.76f, 48.021f, 24.344f, 48.625f)
                curveTo(24.948f, 49.208f, 25.667f, 49.5f, 26.5f, 49.5f)
                close()
            }
        }.build()
        return _otherError!!
    }

/**
 * Held at file scope and written only by the getter; it starts null and is never reset, so once
 * built, the vector is reused for as long as the process runs.
 */
private var _otherError: ImageVector? = null
