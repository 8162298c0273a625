/*
 * Draws a divider as a Box filled with the given color and clipped to a DottedShape built from the
 * orientation and spacing. Padding insets the drawn line from both ends along its length.
 */
package app.evbetix

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.max
import app.shapes.DottedShape
import app.shapes.Orientation

/**
 * Horizontal dividers fill the parent's width and vertical ones fill its height; the thickness
 * sets the other dimension.
 */
@Composable
fun EvbetixItemDivider(
    orientation: Orientation = Orientation.Horizontal,
    thickness: Dp = 1.dp,
    padding: Dp = 0.dp,
    spacing: Dp = 10.dp,
    color: Color = Color.LightGray
) {
    when (orientation) {
        Orientation.Horizontal -> {
            // The height is clamped to at least 1.dp, so a thickness of 0.5.dp still draws 1.dp
            // tall; the vertical branch uses thickness unclamped, so 0.dp there gives zero width.
            Box(
                modifier = Modifier
                    .height(max(thickness, 1.dp))
                    .fillMaxWidth()
                    .padding(horizontal = padding)
                    .background(
                        color = color,
                        shape = DottedShape(orientation, spacing)
                    )
            )
        }

        Orientation.Vertical -> {
            Box(
                modifier = Modifier
                    .width(thickness)
                    .fillMaxHeight()
                    .padding(vertical = padding)
                    .background(
                        color = color,
                        shape = DottedShape(orientation, spacing)
                    )
            )
        }
    }
}
