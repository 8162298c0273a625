/*
 * Draws a square card as two stacked surfaces: a circular one behind and one cut to an
 * OverhangShape in front, with the caller's content inside the front one. Every default for size,
 * elevation, overhang, corner radius and colour is read from the app theme's composition locals,
 * so callers usually pass only the direction and the content.
 */
package caltavia

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Dp

import app.theme.LocalAppColors
import app.theme.LocalAppDimensions

import ui.overhang.OverhangDirection
import ui.overhang.OverhangShape

/**
 * The default modifier sets both width and height from overhangCardSize; a caller passing their
 * own modifier must give the size again or the card takes whatever size the layout allows.
 */
@Composable
fun OverhangCard(
    modifier: Modifier = Modifier
        .width(LocalAppDimensions.current.overhangCardSize)
        .height(LocalAppDimensions.current.overhangCardSize),
    outerElevation: Dp = LocalAppDimensions.current.overhangCardOuterElevation,
    innerElevation: Dp = LocalAppDimensions.current.overhangCardInnerElevation,
    overhang: Dp = LocalAppDimensions.current.overhangCardOverhang,
    cornerRadius: Dp = LocalAppDimensions.current.overhangCardCornerRadius,
    outerColor: Color = LocalAppColors.current.overhangCardOuterColor,
    innerColor: Color = LocalAppColors.current.overhangCardInnerColor,
    overhangDirection: OverhangDirection,
    content: @Composable () -> Unit
) {
    val density = LocalDensity.current
    // OverhangShape takes the corner radius in pixels, so it is converted with the current
    // density. The overhang's number is passed on as its degrees.
    val radiusInPx = with(density) { cornerRadius.toPx() }
    val overhangShape = OverhangShape(radiusInPx, overhangDirection, overhang.value)
    // Box draws its children in the order written, so the circular surface sits underneath and the
    // overhang surface is painted over it.
    Box(modifier = modifier) {
        // Circular background surface behind the overhanging card
        Surface(
            modifier = Modifier.fillMaxSize(),
            shape = CircleShape,
            color = outerColor,
            elevation = outerElevation
        ) {}
        // The same shape object serves as this surface's outline and elevation shadow and as the
        // clip below, so all three follow one geometry.
        Surface(
            modifier = Modifier.fillMaxSize(),
            shape = overhangShape,
            color = innerColor,
            elevation = innerElevation
        ) {
            // Clipping here keeps anything the content draws inside the overhang outline.
            Box(modifier = Modifier.fillMaxSize().clip(overhangShape)) {
                content()
            }
        }
    }
}
