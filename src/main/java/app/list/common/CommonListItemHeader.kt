/*
 * Draws a clickable section header row with a title and a toggle icon whose rotation shows the
 * expanded state. The row keeps no state; it reports the requested state to its caller, who must
 * pass it back as expanded.
 */
package app.list.common

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp

/** A list section's header: its title, and an icon turned down while the section is [expanded]; a click toggles it. */
@Composable
fun CommonListItemHeader(
    modifier: Modifier,
    contentModifier: Modifier,
    title: String,
    textStyle: TextStyle,
    expanded: Boolean,
    icon: Painter,
    toggleContentDescription: String,
    iconTint: Color,
    onExpandToggled: (Boolean) -> Unit,
) {
    // clickable comes before padding, so the whole padded row takes clicks. The click passes the
    // opposite of expanded, for example false when expanded is true.
    Row(
        modifier = modifier.fillMaxWidth().clickable { onExpandToggled(!expanded) }.padding(16.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(text = title, style = textStyle, modifier = contentModifier.weight(1f))
        // The icon turns 0 degrees when expanded and -90 when collapsed. The weighted title pushes
        // it to the row's end.
        Icon(painter = icon, contentDescription = toggleContentDescription, tint = iconTint, modifier = Modifier.rotate(if (expanded) 0f else -90f))
    }
}
