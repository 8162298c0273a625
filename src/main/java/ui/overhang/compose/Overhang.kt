/*
 * Draws an icon inside a clipped background whose outline OverhangShape computes from a corner
 * size in pixels, a direction and a vertical offset. The icon gets iconColor as its content
 * colour. The box sizes itself to the icon plus its padding.
 */
package ui.overhang.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.material.LocalContentColor
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Dp
import ui.overhang.OverhangDirection
import ui.overhang.OverhangShape

/**
 * The icon on a rounded background whose corner at [overhangDirection] overhangs by [verticalOffset]
 * pixels; [overhangWidth] and [overhangHeight] pad the icon inside it, [horizontalOffset] follows it.
 */
@Composable
fun Overhang(
    overhangDirection: OverhangDirection,
    horizontalOffset: Dp,
    verticalOffset: Float,
    overhangWidth: Dp,
    overhangHeight: Dp,
    overhangBackgroundColor: Color,
    iconColor: Color,
    icon: @Composable () -> Unit,
) {
    // OverhangShape takes pixels, so the dp width is converted with the current density. For
    // example, 8 dp at density 2.0 gives 16 px.
    val corner = with(LocalDensity.current) { overhangWidth.toPx() }
    // Modifier order matters here. The end padding comes before the clip and the background, so it
    // stays transparent space. The last padding sits inside the clipped background, around the
    // icon.
    Box(
        modifier = Modifier
            .padding(end = horizontalOffset)
            .clip(OverhangShape(corner, overhangDirection, verticalOffset))
            .background(overhangBackgroundColor)
            .padding(horizontal = overhangWidth, vertical = overhangHeight),
        contentAlignment = Alignment.Center,
    ) {
        CompositionLocalProvider(LocalContentColor provides iconColor) { icon() }
    }
}
