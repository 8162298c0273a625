package caltavia

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * This composable function draws a circular surface with custom content centered within.
 *
 * The surface is padded by 4.dp, given the requested width and kept at a 1:1 aspect ratio.
 *
 * @param width Specifies the width of the circle and of the box holding the content.
 * @param fill Passed as `matchHeightConstraintsFirst` to the aspect ratio modifier.
 * @param backgroundColor The background color of the circle. If not specified, it defaults to the primary color in the MaterialTheme.
 * @param contentColor The content color of the circle. If not specified, it defaults to the onPrimary color in the MaterialTheme.
 * @param border Specifies the optional border of the circle as a [BorderStroke].
 * @param content The content to render within the circle, wrapped in a Box composable for alignment purposes.
 */
@Composable
fun CircleSurfaceView(
    width: Dp,
    fill: Boolean = false,
    backgroundColor: Color = MaterialTheme.colors.primary,
    contentColor: Color = MaterialTheme.colors.onPrimary,
    border: BorderStroke?,
    content: @Composable () -> Unit
) {
    // Padding comes before width, so the circle itself is `width` across and the 4.dp lies outside
    // it. The whole view takes width plus 8.dp. The 1:1 ratio makes the height equal the width.
    Surface(
        modifier = Modifier
            .padding(4.dp)
            .width(width)
            .aspectRatio(ratio = 1f, matchHeightConstraintsFirst = fill),
        shape = CircleShape,
        color = backgroundColor,
        contentColor = contentColor,
        border = border,
        elevation = 4.dp
    ) {
        // wrapContentSize lets the inner box keep its own width and be centred, rather than
        // stretching to fill the surface.
        BoxWithConstraints(modifier = Modifier.wrapContentSize()) {
            // The content box is as wide as the circle. Content reaching the corners of that
            // square falls outside the curve and is cut off by the circular shape.
            Box(modifier = Modifier.width(width).align(Alignment.Center)) {
                content()
            }
        }
    }
}
