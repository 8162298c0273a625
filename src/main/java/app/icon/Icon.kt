/*
 * Builds an 18 by 18 opaque red vector icon once and caches it in the private lateinit icError,
 * reached as an extension property on AppIcons. The getter never uses its receiver, hence the
 * suppressed warning; AppIcons only serves as the place the property is looked up from. One
 * NonZero path holds three closed loops, and their winding directions decide which parts are
 * filled.
 */
package app.icon

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.path
import androidx.compose.ui.unit.dp
import androidx.compose.ui.graphics.PathFillType
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.StrokeJoin
import icons.AppIcons

// Built on first access and cached afterwards
@Suppress("UnusedReceiverParameter")
public val AppIcons.getIcon: ImageVector
    get() {
        // isInitialized tests a lateinit var without reading it. Reading icError before assignment
        // would throw UninitializedPropertyAccessException.
        if (::icError.isInitialized) {
            return icError
        }
        // Viewport and default size are both 18, so one path unit equals one dp at the default
        // size.
        icError = ImageVector.Builder(name = "Icon", defaultWidth = 18.0.dp, defaultHeight =
                18.0.dp, viewportWidth = 18.0f, viewportHeight = 18.0f).apply {
            // Uses PathFillType.NonZero where Bag uses PathFillType.EvenOdd; this setting decides how the three
            // subpaths combine.
            path(fill = SolidColor(Color(0xFFB70034)), fillAlpha = 1.0f, stroke =
                    null, strokeAlpha = 1.0f, strokeLineWidth = 0.0f,
                    strokeLineCap = StrokeCap.Butt, strokeLineJoin = StrokeJoin.Miter,
                    strokeLineMiter = 4.0f, pathFillType = PathFillType.NonZero) {
                // Outer loop: a near-circle centred about (8.95, 9.0) with a radius of about 8.47.
                // It is traced from the bottom, through the right side at (17.42, 9.0), to the top
                // and round again.
                moveTo(8.9526f, 17.4736f)
                curveTo(10.1092f, 17.4736f, 11.1966f, 17.2523f, 12.2148f,
                        16.8096f)
                curveTo(13.2386f, 16.3669f, 14.1406f, 15.7554f, 14.9209f,
                        14.9751f)
                curveTo(15.7012f, 14.1948f, 16.3127f, 13.2956f, 16.7554f,
                        12.2773f)
                curveTo(17.1981f, 11.2536f, 17.4194f, 10.1634f, 17.4194f, 9.0068f)
                curveTo(17.4194f, 7.8503f, 17.1981f, 6.7629f, 16.7554f, 5.7446f)
                curveTo(16.3127f, 4.7209f, 15.7012f, 3.8189f, 14.9209f, 3.0386f)
                curveTo(14.1406f, 2.2583f, 13.2386f, 1.6468f, 12.2148f, 1.2041f)
                curveTo(11.1911f, 0.7614f, 10.1009f, 0.54f, 8.9443f, 0.54f)
                curveTo(7.7878f, 0.54f, 6.6976f, 0.7614f, 5.6738f, 1.2041f)
                curveTo(4.6556f, 1.6468f, 3.7564f, 2.2583f, 2.9761f, 3.0386f)
                curveTo(2.2013f, 3.8189f, 1.5926f, 4.7209f, 1.1499f, 5.7446f)
                curveTo(0.7072f, 6.7629f, 0.4858f, 7.8503f, 0.4858f, 9.0068f)
                curveTo(0.4858f, 10.1634f, 0.7072f, 11.2536f, 1.1499f, 12.2773f)
                curveTo(1.5926f, 13.2956f, 2.2041f, 14.1948f, 2.9844f, 14.9751f)
                curveTo(3.7647f, 15.7554f, 4.6639f, 16.3669f, 5.6821f,
                        16.8096f)
                curveTo(6.7059f, 17.2523f, 7.7961f, 17.4736f, 8.9526f,
                        17.4736f)
                close()
                // Tall bar from y 4.59 to 10.55, traced bottom, left, top, right. That is the
                // opposite turn to the outer loop, so under NonZero the winding counts cancel to
                // zero and this area stays unpainted.
                moveTo(8.9526f, 10.5508f)
                curveTo(8.5099f, 10.5508f, 8.283f, 10.3239f, 8.272f, 9.8701f)
                lineTo(8.1641f, 5.3462f)
                curveTo(8.1585f, 5.1304f, 8.2277f, 4.9505f, 8.3716f, 4.8066f)
                curveTo(8.521f, 4.6628f, 8.7119f, 4.5908f, 8.9443f, 4.5908f)
                curveTo(9.1712f, 4.5908f, 9.3594f, 4.6655f, 9.5088f, 4.8149f)
                curveTo(9.6637f, 4.9588f, 9.7384f, 5.1387f, 9.7329f, 5.3545f)
                lineTo(9.6084f, 9.8701f)
                curveTo(9.6029f, 10.3239f, 9.3843f, 10.5508f, 8.9526f,
                        10.5508f)
                close()
                // Small round loop centred near (8.95, 12.44) with a radius of about 0.93. It also
                // turns opposite to the outer loop, so it too is left as a hole.
                moveTo(8.9526f, 13.3315f)
                curveTo(8.7036f, 13.3315f, 8.485f, 13.2458f, 8.2969f, 13.0742f)
                curveTo(8.1143f, 12.9027f, 8.023f, 12.6924f, 8.023f, 12.4434f)
                curveTo(8.023f, 12.1999f, 8.1143f, 11.9896f, 8.2969f,
                        11.8125f)
                curveTo(8.4795f, 11.6354f, 8.6981f, 11.5469f, 8.9526f,
                        11.5469f)
                curveTo(9.2017f, 11.5469f, 9.4175f, 11.6354f, 9.6001f,
                        11.8125f)
                curveTo(9.7882f, 11.984f, 9.8823f, 12.1943f, 9.8823f, 12.4434f)
                curveTo(9.8823f, 12.6924f, 9.7882f, 12.9027f, 9.6001f,
                        13.0742f)
                curveTo(9.4175f, 13.2458f, 9.2017f, 13.3315f, 8.9526f,
                        13.3315f)
                close()
            }
        }.build()
        // Later reads return this same cached instance.
        return icError
    }

/**
 * Holds the built icon. Because it is lateinit rather than nullable, the first-read check has to
 * use isInitialized.
 */
private lateinit var icError: ImageVector
