/*
 * Defines a Compose ImageVector that is built on first read and then reused. The getter checks a
 * private file-level cache. Only while that cache is null does it run ImageVector.Builder with two
 * filled paths of one solid color, store the result and return it. Later reads return that same
 * instance without rebuilding the path data.
 */
package app.icons4

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.PathFillType.Companion.NonZero
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.StrokeCap.Companion.Butt
import androidx.compose.ui.graphics.StrokeJoin.Companion.Miter
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.ImageVector.Builder
import androidx.compose.ui.graphics.vector.path
import androidx.compose.ui.unit.dp

public val ClaimableCtaIcon: ImageVector
    get() {
        // Cache hit: an earlier read already built the vector, so it is returned as is.
        if (_claimableCTA25 != null) {
            return _claimableCTA25!!
        }
        // The viewport equals the default size, so one path unit is one dp. Drawn at 64 by 48 dp,
        // each unit covers 2 dp on both axes.
        _claimableCTA25 = Builder(name = "CTAClaimable", defaultWidth = 32.dp, defaultHeight =
                24.dp, viewportWidth = 32f, viewportHeight = 24f).apply {
            // Both paths use this fill with no stroke, so the stroke width, cap, join and miter
            // values have no visible effect.
            path(fill = SolidColor(Color(0xFFE5281B)), stroke = null, strokeLineWidth = 0.0f,
                    strokeLineCap = Butt, strokeLineJoin = Miter, strokeLineMiter = 4.0f,
                    pathFillType = NonZero) {
                // The first contour starts and ends at (5.1211, 10.2774), so it closes itself
                // without close().
                moveTo(5.1211f, 10.2774f)
                curveTo(7.4883f, 10.2774f, 7.7227f, 9.3867f, 8.8477f, 9.3867f)
                curveTo(9.1172f, 9.3867f, 9.3281f, 9.4453f, 9.6094f, 9.5976f)
                lineTo(10.957f, 10.3242f)
                curveTo(11.2383f, 10.4883f, 11.4726f, 10.6172f, 11.6601f, 10.7227f)
                horizontalLineTo(11.7773f)
                curveTo(12.1172f, 9.5039f, 12.4805f, 8.8594f, 13.3008f, 8.25f)
                verticalLineTo(8.1445f)
                lineTo(11.2969f, 7.0781f)
                curveTo(10.3945f, 6.5977f, 10.2656f, 6.2344f, 10.2656f, 5.1563f)
                curveTo(10.2656f, 2.2852f, 7.9805f, 0.0f, 5.1211f, 0.0f)
                curveTo(2.2734f, 0.0f, 0.0f, 2.2969f, 0.0f, 5.1563f)
                curveTo(0.0f, 8.0039f, 2.2734f, 10.2774f, 5.1211f, 10.2774f)
                // This nested contour is centered near (5.1211, 5.1563). Under NonZero it is left
                // unfilled only if it winds opposite to the outer contour.
                moveTo(5.1211f, 7.5117f)
                curveTo(3.832f, 7.5117f, 2.7891f, 6.4336f, 2.7891f, 5.1563f)
                curveTo(2.7891f, 3.8203f, 3.832f, 2.7773f, 5.1211f, 2.7773f)
                curveTo(6.4336f, 2.7773f, 7.4883f, 3.8203f, 7.4883f, 5.1563f)
                curveTo(7.4883f, 6.4336f, 6.4336f, 7.5117f, 5.1211f, 7.5117f)
                // This is a separate polygon on the right. The close() below closes only this last
                // subpath, back to (25.5234, 19.0547).
                moveTo(25.5234f, 19.0547f)
                curveTo(28.6875f, 20.2148f, 30.8789f, 19.6992f, 31.3711f, 17.6133f)
                lineTo(21.1758f, 12.2344f)
                lineTo(15.5859f, 15.1992f)
                verticalLineTo(15.3867f)
                lineTo(25.5234f, 19.0547f)
                close()
            }
            path(fill = SolidColor(Color(0xFFE5281B)), stroke = null, strokeLineWidth = 0.0f,
                    strokeLineCap = Butt, strokeLineJoin = Miter, strokeLineMiter = 4.0f,
                    pathFillType = NonZero) {
                // The outer outline starts at (5.1211, 23.6016). It is followed by two nested
                // contours around (15.3633, 11.0039) and (5.1211, 18.4688), and both are subject
                // to the same NonZero rule.
                moveTo(5.1211f, 23.6016f)
                curveTo(7.9922f, 23.6016f, 10.2656f, 21.3281f, 10.2656f, 18.4688f)
                curveTo(10.2656f, 17.4609f, 10.3828f, 17.0274f, 11.2265f, 16.5703f)
                lineTo(31.3711f, 5.8945f)
                curveTo(30.8906f, 3.8672f, 28.6758f, 3.3398f, 25.5234f, 4.4766f)
                lineTo(15.1523f, 8.2266f)
                curveTo(13.6055f, 8.7891f, 12.8906f, 9.5625f, 12.4922f, 11.0039f)
                lineTo(12.2344f, 11.918f)
                curveTo(12.0469f, 12.5977f, 11.7305f, 12.8789f, 10.664f, 13.4531f)
                lineTo(9.6094f, 14.0156f)
                curveTo(9.2695f, 14.1914f, 9.1055f, 14.25f, 8.8477f, 14.25f)
                curveTo(7.793f, 14.25f, 7.4883f, 13.3359f, 5.1211f, 13.3359f)
                curveTo(2.2734f, 13.3359f, 0.0f, 15.6211f, 0.0f, 18.4688f)
                curveTo(0.0f, 21.3281f, 2.2734f, 23.6016f, 5.1211f, 23.6016f)
                moveTo(15.3633f, 11.9648f)
                curveTo(14.8594f, 11.9648f, 14.4023f, 11.5313f, 14.4023f, 11.0039f)
                curveTo(14.4023f, 10.4531f, 14.8594f, 10.0313f, 15.3633f, 10.0313f)
                curveTo(15.9023f, 10.0313f, 16.3594f, 10.4531f, 16.3594f, 11.0039f)
                curveTo(16.3594f, 11.543f, 15.9023f, 11.9648f, 15.3633f, 11.9648f)
                moveTo(5.1211f, 20.8242f)
                curveTo(3.832f, 20.8242f, 2.7891f, 19.7578f, 2.7891f, 18.4688f)
                curveTo(2.7891f, 17.1563f, 3.832f, 16.1016f, 5.1211f, 16.1016f)
                curveTo(6.4336f, 16.1016f, 7.4883f, 17.1563f, 7.4883f, 18.4688f)
                curveTo(7.4883f, 19.7578f, 6.4336f, 20.8242f, 5.1211f, 20.8242f)
                close()
            }
        }.build()
        // The value is non-null here because the built vector was assigned just above.
        return _claimableCTA25!!
    }

/**
 * Backing cache for the getter, which stays null until the first read.
 */
private var _claimableCTA25: ImageVector? = null
