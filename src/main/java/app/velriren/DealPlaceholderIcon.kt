/*
 * Exposes a vector icon as an extension property on AppIcons, built on first read and reused
 * afterwards. The first read assembles one filled path from several closed subpaths in a
 * 216-by-216 viewport, builds the ImageVector and stores it in the file-private cachedIcon. Later
 * reads return that same object without rebuilding.
 */
package app.velriren

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.PathFillType
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.StrokeJoin
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.PathBuilder
import androidx.compose.ui.unit.dp
import icons.AppIcons

// Built on first access, then reused.
private var cachedIcon: ImageVector? = null

/**
 * The getter checks cachedIcon before building, so every read after the first returns the
 * identical ImageVector and skips the path construction.
 */
public val AppIcons.getDealPlaceholder: ImageVector
    get() {
        // The builder takes the name, the default width and height in dp, then the viewport width
        // and height. Both pairs are 216, so one path unit equals one dp at default size: x=83.726
        // lands 83.726 dp from the left edge.
        return cachedIcon ?: ImageVector.Builder("DealPlaceholder",
            216.0f.dp, 216.0f.dp, 216.0f, 216.0f).apply {
            // PathBuilder only records commands, and addPath receives its nodes list, so every
            // subpath below shares one fill.
            addPath(PathBuilder().apply {
                // First subpath is the outer outline: down the left side, across the bottom at
                // y=199.565, up the right side, then over the top arc back to this start point.
                moveTo(83.726f, 26.014f)
                curveTo(82.352f, 28.636f, 81.383f, 31.444f, 80.847f, 34.342f)
                lineTo(53.792f, 37.540f)
                curveTo(50.711f, 37.905f, 48.508f, 40.699f, 48.871f, 43.783f)
                lineTo(51.979f, 71.629f)
                horizontalLineTo(41.155f)
                curveTo(38.161f, 71.629f, 35.694f, 73.973f, 35.539f, 76.961f)
                lineTo(29.555f, 193.655f)
                curveTo(29.476f, 195.194f, 30.032f, 196.698f, 31.093f, 197.815f)
                // Segments like this one move only about 0.003 units, joining adjacent curves
                // without visibly changing the outline.
                lineTo(31.096f, 197.818f)
                curveTo(32.155f, 198.930f, 33.626f, 199.565f, 35.169f, 199.565f)
                horizontalLineTo(178.791f)
                curveTo(180.332f, 199.565f, 181.802f, 198.932f, 182.864f, 197.821f)
                lineTo(182.871f, 197.814f)
                curveTo(183.930f, 196.697f, 184.485f, 195.195f, 184.408f, 193.658f)
                lineTo(184.408f, 193.655f)
                lineTo(178.423f, 76.963f)
                lineTo(178.423f, 76.961f)
                curveTo(178.268f, 73.975f, 175.802f, 71.629f, 172.808f, 71.629f)
                horizontalLineTo(167.018f)
                curveTo(167.607f, 68.330f, 168.377f, 64.294f, 169.236f, 60.511f)
                curveTo(169.743f, 58.275f, 168.817f, 56.689f, 168.539f, 56.265f)
                curveTo(167.752f, 54.996f, 166.494f, 54.095f, 165.042f, 53.756f)
                lineTo(138.364f, 47.516f)
                curveTo(139.037f, 45.056f, 139.391f, 42.512f, 139.411f, 39.947f)
                curveTo(139.412f, 39.830f, 139.412f, 39.713f, 139.412f, 39.596f)
                curveTo(139.394f, 35.243f, 138.413f, 30.947f, 136.541f, 27.017f)
                curveTo(134.668f, 23.087f, 131.950f, 19.619f, 128.581f, 16.862f)
                curveTo(125.211f, 14.106f, 121.274f, 12.128f, 117.050f, 11.072f)
                curveTo(112.827f, 10.015f, 108.422f, 9.905f, 104.152f, 10.750f)
                curveTo(99.881f, 11.595f, 95.850f, 13.374f, 92.347f, 15.959f)
                curveTo(88.844f, 18.544f, 85.956f, 21.872f, 83.890f, 25.704f)
                curveTo(83.835f, 25.807f, 83.780f, 25.910f, 83.726f, 26.014f)
                close()
                // Second subpath is an inner loop under the top arc. Under NonZero filling it
                // shows as a gap only if it winds opposite to the outer outline, and the same
                // holds for the subpaths after it.
                moveTo(126.509f, 39.649f)
                curveTo(126.516f, 41.322f, 126.270f, 42.982f, 125.784f, 44.574f)
                lineTo(124.255f, 44.216f)
                curveTo(122.799f, 43.875f, 121.274f, 44.131f, 120.012f, 44.911f)
                lineTo(120.005f, 44.915f)
                curveTo(118.763f, 45.688f, 117.870f, 46.915f, 117.517f, 48.337f)
                lineTo(113.385f, 62.751f)
                lineTo(110.082f, 36.549f)
                curveTo(109.907f, 35.069f, 109.152f, 33.715f, 107.977f, 32.791f)
                curveTo(106.809f, 31.873f, 105.327f, 31.450f, 103.841f, 31.624f)
                lineTo(94.814f, 32.691f)
                curveTo(94.950f, 32.399f, 95.094f, 32.111f, 95.248f, 31.827f)
                curveTo(96.411f, 29.670f, 98.037f, 27.796f, 100.009f, 26.340f)
                curveTo(101.981f, 24.885f, 104.251f, 23.883f, 106.656f, 23.407f)
                curveTo(109.060f, 22.932f, 111.540f, 22.993f, 113.918f, 23.588f)
                curveTo(116.296f, 24.184f, 118.513f, 25.297f, 120.410f, 26.849f)
                curveTo(122.308f, 28.401f, 123.838f, 30.354f, 124.893f, 32.567f)
                curveTo(125.947f, 34.779f, 126.499f, 37.198f, 126.509f, 39.649f)
                close()
                // Third and fourth subpaths are straight-edged shapes whose bottom edges lie on
                // y=71.629, the height of the outline's horizontal steps.
                moveTo(63.299f, 71.629f)
                lineTo(60.697f, 48.044f)
                lineTo(99.576f, 43.449f)
                lineTo(103.164f, 71.629f)
                horizontalLineTo(63.299f)
                close()
                moveTo(122.519f, 71.629f)
                horizontalLineTo(155.640f)
                lineTo(157.008f, 63.424f)
                lineTo(127.024f, 56.411f)
                lineTo(122.519f, 71.629f)
                close()
                // Trapezoid with its bottom edge at y=188.321 from x=41.086 to 172.873 and a
                // narrower top edge at y=82.872 from x=46.494 to 167.465.
                moveTo(41.086f, 188.321f)
                horizontalLineTo(172.873f)
                lineTo(167.465f, 82.872f)
                horizontalLineTo(46.494f)
                lineTo(41.086f, 188.321f)
                close()
                // Last subpath has two round ends of radius about 11.6 (84.539 - 72.933 = 11.606),
                // centred on y=102.215, joined by a U-shaped band. Each centre sits 22.441 from
                // x=106.98, so the shape is mirror-symmetric about that line.
                moveTo(72.933f, 102.215f)
                curveTo(72.933f, 95.813f, 78.137f, 90.609f, 84.539f, 90.609f)
                curveTo(90.942f, 90.609f, 96.145f, 95.813f, 96.145f, 102.215f)
                curveTo(96.145f, 106.579f, 93.728f, 110.386f, 90.161f, 112.368f)
                verticalLineTo(121.664f)
                curveTo(90.161f, 130.935f, 97.708f, 138.483f, 106.98f, 138.483f)
                curveTo(116.252f, 138.483f, 123.799f, 130.935f, 123.799f, 121.664f)
                verticalLineTo(112.368f)
                curveTo(120.232f, 110.386f, 117.815f, 106.579f, 117.815f, 102.215f)
                curveTo(117.815f, 95.813f, 123.018f, 90.609f, 129.421f, 90.609f)
                curveTo(135.823f, 90.609f, 141.027f, 95.813f, 141.027f, 102.215f)
                curveTo(141.027f, 106.579f, 138.609f, 110.386f, 135.042f, 112.368f)
                verticalLineTo(121.664f)
                curveTo(135.042f, 137.141f, 122.456f, 149.727f, 106.980f, 149.727f)
                curveTo(91.504f, 149.727f, 78.918f, 137.141f, 78.918f, 121.664f)
                verticalLineTo(112.368f)
                curveTo(75.351f, 110.386f, 72.933f, 106.579f, 72.933f, 102.215f)
                // The path uses one opaque solid fill and no stroke, so the stroke width, cap,
                // join and miter values passed with it have no visible effect. The built vector is
                // then saved into cachedIcon.
                close()
            }.nodes, pathFillType = PathFillType.NonZero, name = "",
                fill = SolidColor(Color(0xFF565856)), fillAlpha = 1f, stroke = null, strokeAlpha = 1f,
                strokeLineWidth = 0f, strokeLineCap = StrokeCap.Butt, strokeLineJoin = StrokeJoin.Miter,
                strokeLineMiter = 4f)
        }.build().also { cachedIcon = it }
    }
