/*
 * Draws the same sheet, bars and badge layout as addToListIcon, but with a check mark in the disc.
 * The getter returns cachedIcon when it is set; otherwise it builds the 18 by 21 dp vector and
 * stores it there.
 */
package app.icons2

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.path
import androidx.compose.ui.unit.dp
import app.deal.Holder

/**
 * This cache is separate from the one in AddToListIcon.kt despite the shared name, because a
 * private top-level property is visible only inside its own file.
 */
private var cachedIcon: ImageVector? = null

val Holder.addedToListIcon: ImageVector
    get() = cachedIcon ?: ImageVector.Builder(
        name = "AddedToList",
        defaultWidth = 18.0.dp,
        defaultHeight = 21.0.dp,
        viewportWidth = 18.0f,
        viewportHeight = 21.0f
    ).apply {
        // One path with the builder's default non-zero fill type. The check mark becomes a hole
        // only because of its winding direction.
        path(fill = SolidColor(Color(0xFF1F1F1F))) {
            // The frame band is about 1.85 units thick (outer x 0.82, inner x 2.67). It is open at
            // the bottom right, where the outer right edge stops at y 11.13 and the bottom edge at
            // x 8.59, leaving room for the disc.
            moveTo(8.5916f, 19.0463f)
            horizontalLineTo(3.6037f)
            curveTo(1.783f, 19.0463f, 0.8184f, 18.0748f, 0.8184f, 16.2347f)
            verticalLineTo(3.7658f)
            curveTo(0.8184f, 1.932f, 1.783f, 0.9542f, 3.6037f, 0.9542f)
            horizontalLineTo(12.4664f)
            curveTo(14.2884f, 0.9542f, 15.2595f, 1.932f, 15.2595f, 3.7658f)
            verticalLineTo(11.129f)
            curveTo(14.7267f, 10.8613f, 13.7829f, 10.6896f, 13.4066f, 10.6383f)
            verticalLineTo(3.9228f)
            curveTo(13.4066f, 3.1957f, 13.0359f, 2.802f, 12.2779f, 2.802f)
            horizontalLineTo(3.7987f)
            curveTo(3.0343f, 2.802f, 2.666f, 3.1957f, 2.666f, 3.9228f)
            verticalLineTo(16.0777f)
            curveTo(2.666f, 16.8048f, 3.0343f, 17.1985f, 3.7987f, 17.1985f)
            horizontalLineTo(7.8196f)
            curveTo(7.9471f, 17.5585f, 8.2161f, 18.5085f, 8.5916f, 19.0463f)
            close()
            // Three rounded bars spanning x 3.78 to 12.24, centred at y 5.10, 7.52 and 10.06.
            moveTo(4.3282f, 5.6608f)
            horizontalLineTo(11.6898f)
            curveTo(11.9913f, 5.6608f, 12.2427f, 5.4077f, 12.2427f, 5.1026f)
            curveTo(12.2427f, 4.7989f, 11.9944f, 4.5363f, 11.6898f, 4.5363f)
            horizontalLineTo(4.3282f)
            curveTo(4.0223f, 4.5363f, 3.7752f, 4.7989f, 3.7752f, 5.1026f)
            curveTo(3.7752f, 5.4077f, 4.0254f, 5.6608f, 4.3282f, 5.6608f)
            close()
            moveTo(4.3282f, 8.0794f)
            horizontalLineTo(11.6898f)
            curveTo(12.0006f, 8.0794f, 12.2427f, 7.8324f, 12.2427f, 7.5224f)
            curveTo(12.2427f, 7.2144f, 12.0006f, 6.9748f, 11.6898f, 6.9748f)
            horizontalLineTo(4.3282f)
            curveTo(4.0162f, 6.9748f, 3.7752f, 7.2144f, 3.7752f, 7.5224f)
            curveTo(3.7752f, 7.8324f, 4.0162f, 8.0794f, 4.3282f, 8.0794f)
            close()
            moveTo(4.3282f, 10.6199f)
            horizontalLineTo(11.6898f)
            curveTo(11.9913f, 10.6199f, 12.2427f, 10.3679f, 12.2427f, 10.0628f)
            curveTo(12.2427f, 9.7591f, 12.0006f, 9.5121f, 11.6898f, 9.5121f)
            horizontalLineTo(4.3282f)
            curveTo(4.0162f, 9.5121f, 3.7752f, 9.7591f, 3.7752f, 10.0628f)
            curveTo(3.7752f, 10.3679f, 4.0254f, 10.6199f, 4.3282f, 10.6199f)
            close()
            // Disc centred at (12.87, 15.90) with a radius of about 4.31 (17.18 minus 12.87). It
            // is slightly smaller than the 4.46 disc in addToListIcon.
            moveTo(12.8705f, 20.2111f)
            curveTo(15.2152f, 20.2111f, 17.1818f, 18.2508f, 17.1818f, 15.8955f)
            curveTo(17.1818f, 13.5351f, 15.234f, 11.5872f, 12.8705f, 11.5872f)
            curveTo(10.507f, 11.5872f, 8.5591f, 13.5363f, 8.5591f, 15.8955f)
            curveTo(8.5591f, 18.2634f, 10.507f, 20.2111f, 12.8705f, 20.2111f)
            close()
            // The check mark starts at its bottom vertex (12.41, 18.24), runs up the short left
            // arm, then down to the inner corner at (12.37, 16.64) and up the long arm to (15.46,
            // 14.35). It winds opposite to the disc, so it is cut out of it.
            moveTo(12.409f, 18.239f)
            curveTo(12.2327f, 18.239f, 12.0296f, 18.1779f, 11.8963f, 18.031f)
            lineTo(10.5105f, 16.5305f)
            curveTo(10.3973f, 16.3984f, 10.3253f, 16.2231f, 10.3253f, 16.0608f)
            curveTo(10.3253f, 15.6629f, 10.6308f, 15.4173f, 10.9699f, 15.4173f)
            curveTo(11.1737f, 15.4173f, 11.3382f, 15.4946f, 11.4516f, 15.6236f)
            lineTo(12.3662f, 16.6372f)
            lineTo(14.275f, 13.9944f)
            curveTo(14.4008f, 13.8205f, 14.5895f, 13.7146f, 14.8171f, 13.7146f)
            curveTo(15.167f, 13.7146f, 15.4593f, 13.9912f, 15.4593f, 14.3506f)
            curveTo(15.4593f, 14.4632f, 15.4244f, 14.6047f, 15.3352f, 14.7244f)
            lineTo(12.9405f, 17.9987f)
            curveTo(12.8304f, 18.1456f, 12.6284f, 18.239f, 12.409f, 18.239f)
            close()
        }
    }.build().also { cachedIcon = it }
