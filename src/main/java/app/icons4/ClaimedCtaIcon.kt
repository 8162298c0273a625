/*
 * Provides a lazily built ImageVector of one path in one solid color, cached in a private
 * file-level variable. The first read builds it with ImageVector.Builder on a 33 by 31 viewport
 * that equals its default dp size, then stores it. Every later read returns that same instance.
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

public val ClaimedCtaIcon: ImageVector
    get() {
        if (_claimedCTA13 != null) {
            return _claimedCTA13!!
        }
        // Viewport units equal dp at the default size, so drawn at 66 by 62 dp each unit becomes 2
        // dp.
        _claimedCTA13 = Builder(name = "CTAClaimed", defaultWidth = 33.dp, defaultHeight =
                31.dp, viewportWidth = 33f, viewportHeight = 31f).apply {
            path(fill = SolidColor(Color(0xFF00796B)), stroke = null, strokeLineWidth = 0.0f,
                    strokeLineCap = Butt, strokeLineJoin = Miter, strokeLineMiter = 4.0f,
                    pathFillType = NonZero) {
                // A single closed outline starts and ends at (11.94, 30.461). It has no nested
                // contours, so the NonZero fill covers all of the enclosed area.
                moveTo(11.94f, 30.461f)
                curveTo(13.139f, 30.482f, 14.101f, 30.047f, 14.8f, 29.101f)
                lineTo(31.917f, 5.212f)
                curveTo(32.413f, 4.523f, 32.633f, 3.86f, 32.664f, 3.249f)
                curveTo(32.745f, 1.589f, 31.541f, 0.337f, 29.83f, 0.299f)
                curveTo(28.668f, 0.273f, 27.911f, 0.688f, 27.138f, 1.78f)
                lineTo(19.683f, 12.525f)
                curveTo(17.198f, 16.107f, 14.713f, 19.688f, 12.228f, 23.27f)
                lineTo(5.64f, 14.538f)
                curveTo(5.028f, 13.74f, 4.328f, 13.381f, 3.335f, 13.359f)
                curveTo(1.609f, 13.326f, 0.299f, 14.531f, 0.217f, 16.202f)
                curveTo(0.18f, 16.953f, 0.369f, 17.605f, 0.983f, 18.351f)
                curveTo(3.75f, 21.942f, 6.518f, 25.532f, 9.285f, 29.123f)
                curveTo(9.978f, 30.01f, 10.812f, 30.437f, 11.94f, 30.461f)
                curveTo(11.94f, 30.461f, 11.94f, 30.461f, 11.94f, 30.461f)
                close()
            }
        }.build()
        return _claimedCTA13!!
    }

/**
 * Stays null until the getter's first read, and holds the built vector after that.
 */
private var _claimedCTA13: ImageVector? = null
