/*
 * Draws a short text label centered on a background of the given shape and colour. Style, shape
 * and colour default to the tag values of FrameworkTheme.
 */
package app.composables

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp

/**
* Shows [text] in [style] on a [color] background drawn in [shape].
*/
@Composable
fun Tag(
    text: String,
    modifier: Modifier = Modifier,
    style: TextStyle = FrameworkTheme.typography.tag,
    shape: Shape = FrameworkTheme.shapes.tag,
    color: Color = FrameworkTheme.colors.tagBackground
) {
    // With propagateMinConstraints off, the Text is not stretched to the Box's minimum size, so it
    // stays centered when the modifier makes the box larger.
    Box(
        contentAlignment = Alignment.Center,
        propagateMinConstraints = false,
        modifier = modifier.background(color = color, shape = shape)
    ) {
        // Padding is 16dp on each side and 1dp at the bottom, with none at the top.
        Text(
            text = text,
            modifier = Modifier.padding(start = 16.dp, end = 16.dp, bottom = 1.dp),
            style = style,
        )
    }
}
