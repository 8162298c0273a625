/*
 * Draws one of two painters depending on whether the item is marked added, and forwards the
 * modifier, content scale and description to Image.
 */
package list.ui

import androidx.compose.foundation.Image
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.ContentScale

@Composable
fun SwiftlyListAddIcon(
    modifier: Modifier = Modifier,
    notAddedIconPainter: Painter,
    addedIconPainter: Painter,
    added: Boolean,
    contentScale: ContentScale = ContentScale.Fit,
    contentDescription: String? = null,
) {
    // No state is kept here; the caller changes added to switch between the two icons.
    Image(
        painter = if (added) addedIconPainter else notAddedIconPainter,
        contentDescription = contentDescription,
        modifier = modifier,
        contentScale = contentScale,
    )
}
