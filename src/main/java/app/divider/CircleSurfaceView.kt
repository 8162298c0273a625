/*
 * Draws caller content inside an elevated circular Material surface and sizes that content to
 * seventy percent of the space inside the circle. The surface gets 4dp of padding and is then
 * sized to the given width. It is held to a 1:1 aspect ratio, and fill is passed as aspectRatio's
 * matchHeightConstraintsFirst flag.
 */
package app.divider

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

@Composable
fun render(
    width: androidx.compose.ui.unit.Dp,
    fill: Boolean = false,
    color: Color = MaterialTheme.colors.surface,
    contentColor: Color = MaterialTheme.colors.onSurface,
    content: @Composable () -> Unit,
) {
    // Circle Surface
    Surface(
        modifier = Modifier.padding(4.dp).size(width).aspectRatio(1f, fill),
        shape = CircleShape,
        color = color,
        contentColor = contentColor,
        elevation = 4.dp
    ) {
        // Measuring the space inside the surface lets maxWidth and maxHeight drive the content
        // size below.
        BoxWithConstraints(
            modifier = Modifier.wrapContentSize()
        ) {
            // Content takes 70% of the available space, centred in the circle
            val circleWidth = maxWidth * 0.7f
            val circleHeight = maxHeight * 0.7f
            // For example, with width 100.dp the padding sits outside the size, so the content box
            // gets 70dp by 70dp. Centred alignment leaves 15dp on each side.
            val modifier = Modifier.size(width = circleWidth, height = circleHeight).align(androidx.compose.ui.Alignment.Center)

            Box (
                modifier = modifier
            ) {
                // The caller's content draws only within this 70% box.
                content()
            }
        }
    }
}
