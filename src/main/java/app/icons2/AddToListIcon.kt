/*
 * Builds an 18 by 21 dp vector icon the first time the Holder extension property is read, then
 * returns that same instance from a file-private cache. The vector is a list sheet with a plus
 * badge, drawn as one filled path. The viewport matches the default size, so one path unit is one
 * dp at that size.
 */
package app.icons2

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.path
import androidx.compose.ui.unit.dp
import app.deal.Holder

/**
 * Null until the getter first runs. After that, the Elvis check in the getter returns this value
 * instead of building the vector again.
 */
private var cachedIcon: ImageVector? = null

val Holder.addToListIcon: ImageVector
    get() = cachedIcon ?: ImageVector.Builder(
        name = "AddToList",
        defaultWidth = 18.0.dp,
        defaultHeight = 21.0.dp,
        viewportWidth = 18.0f,
        viewportHeight = 21.0f
    ).apply {
        // Every contour shares this one path and fill colour. Overlaps are therefore resolved by
        // the builder's default non-zero fill type, which means each contour's winding direction
        // decides whether it paints or cuts a hole.
        path(fill = SolidColor(Color(0xFF1F1F1F))) {
            // The frame is one closed band. It runs along the outer edge from the bottom, then
            // back along an inner edge 1.4 units inside (x 2.0 to 13.95). It stops short at the
            // bottom right, where the outer right edge ends at y 11.13 and the bottom edge at x
            // 8.77, so the badge disc fits in the gap.
            moveTo(8.7661f, 19.4181f)
            horizontalLineTo(3.3034f)
            curveTo(1.4902f, 19.4181f, 0.5846f, 18.5027f, 0.5846f, 16.6609f)
            verticalLineTo(3.3355f)
            curveTo(0.5846f, 1.503f, 1.4902f, 0.5783f, 3.3034f, 0.5783f)
            horizontalLineTo(12.6369f)
            curveTo(14.4521f, 0.5783f, 15.3672f, 1.503f, 15.3672f, 3.3355f)
            verticalLineTo(11.1284f)
            curveTo(14.9227f, 10.9101f, 14.4453f, 10.7545f, 13.9462f, 10.6737f)
            verticalLineTo(3.358f)
            curveTo(13.9462f, 2.4802f, 13.4736f, 1.9919f, 12.5683f, 1.9919f)
            horizontalLineTo(3.3816f)
            curveTo(2.4668f, 1.9919f, 1.9979f, 2.4802f, 1.9979f, 3.358f)
            verticalLineTo(16.6384f)
            curveTo(1.9979f, 17.5162f, 2.4668f, 18.0045f, 3.3816f, 18.0045f)
            horizontalLineTo(7.9655f)
            curveTo(8.1557f, 18.5187f, 8.4289f, 18.9951f, 8.7661f, 19.4181f)
            close()
            // Three pill-shaped bars, each about 1.1 units tall and spanning x 3.34 to 12.51. They
            // are centred at y 4.64, 7.32 and 10.12, roughly 2.7 units apart.
            moveTo(3.88f, 5.1873f)
            horizontalLineTo(11.967f)
            curveTo(12.2631f, 5.1873f, 12.5077f, 4.9398f, 12.5077f, 4.6378f)
            curveTo(12.5077f, 4.338f, 12.2631f, 4.0811f, 11.967f, 4.0811f)
            horizontalLineTo(3.88f)
            curveTo(3.5821f, 4.0811f, 3.3394f, 4.338f, 3.3394f, 4.6378f)
            curveTo(3.3394f, 4.9398f, 3.5821f, 5.1873f, 3.88f, 5.1873f)
            close()
            moveTo(3.88f, 7.8626f)
            horizontalLineTo(11.967f)
            curveTo(12.2722f, 7.8626f, 12.5077f, 7.6242f, 12.5077f, 7.315f)
            curveTo(12.5077f, 7.0133f, 12.2722f, 6.7768f, 11.967f, 6.7768f)
            horizontalLineTo(3.88f)
            curveTo(3.5729f, 6.7768f, 3.3394f, 7.0133f, 3.3394f, 7.315f)
            curveTo(3.3394f, 7.6242f, 3.5729f, 7.8626f, 3.88f, 7.8626f)
            close()
            moveTo(3.88f, 10.668f)
            horizontalLineTo(11.967f)
            curveTo(12.2631f, 10.668f, 12.5077f, 10.4223f, 12.5077f, 10.1204f)
            curveTo(12.5077f, 9.8205f, 12.2722f, 9.5822f, 11.967f, 9.5822f)
            horizontalLineTo(3.88f)
            curveTo(3.5729f, 9.5822f, 3.3394f, 9.8205f, 3.3394f, 10.1204f)
            curveTo(3.3394f, 10.4223f, 3.5821f, 10.668f, 3.88f, 10.668f)
            close()
            // Badge disc centred at (12.95, 15.99) with a radius of about 4.46 (17.42 minus 12.95,
            // and 20.45 minus 15.99). It is drawn as four cubic arcs.
            moveTo(12.9548f, 20.4484f)
            curveTo(15.3731f, 20.4484f, 17.4155f, 18.4245f, 17.4155f, 15.9858f)
            curveTo(17.4155f, 13.5396f, 15.401f, 11.525f, 12.9548f, 11.525f)
            curveTo(10.5086f, 11.525f, 8.494f, 13.5415f, 8.494f, 15.9858f)
            curveTo(8.494f, 18.4432f, 10.5086f, 20.4484f, 12.9548f, 20.4484f)
            close()
            // Plus sign with arms about 1.08 units wide (x 12.41 to 13.49). It winds opposite to
            // the disc (bottom, left, top, right), so non-zero filling cuts it out of the disc
            // rather than painting over it.
            moveTo(12.9548f, 18.7855f)
            curveTo(12.6301f, 18.7855f, 12.4134f, 18.5653f, 12.4134f, 18.246f)
            verticalLineTo(16.5271f)
            horizontalLineTo(10.6964f)
            curveTo(10.3773f, 16.5271f, 10.1644f, 16.3107f, 10.1644f, 15.9858f)
            curveTo(10.1644f, 15.6629f, 10.3773f, 15.4463f, 10.6964f, 15.4463f)
            horizontalLineTo(12.4134f)
            verticalLineTo(13.7293f)
            curveTo(12.4134f, 13.4103f, 12.6301f, 13.1973f, 12.9548f, 13.1973f)
            curveTo(13.2797f, 13.1973f, 13.4943f, 13.4103f, 13.4943f, 13.7293f)
            verticalLineTo(15.4463f)
            horizontalLineTo(15.2113f)
            curveTo(15.5324f, 15.4463f, 15.7527f, 15.6629f, 15.7527f, 15.9858f)
            curveTo(15.7527f, 16.3107f, 15.5324f, 16.5271f, 15.2113f, 16.5271f)
            horizontalLineTo(13.4943f)
            verticalLineTo(18.246f)
            curveTo(13.4943f, 18.5653f, 13.2797f, 18.7855f, 12.9548f, 18.7855f)
            close()
        }
    }.build().also { cachedIcon = it }
