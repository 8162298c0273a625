/*
 * Fills the space the caller's row leaves with a clickable inner row, where the text takes
 * whatever width the icon and the optional trailing box do not.
 */
package list.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * A write-in item's text and its icon, a click on either calls [onClick]; [contents] (such as a product search
 * button) is placed after them, at [contentAlignment] within [contentMaxWidth].
 */
@Composable
fun RowScope.SwiftlyWriteInListItemContents(
    modifier: Modifier,
    description: String,
    checked: Boolean,
    textModifier: Modifier,
    textStyle: TextStyle,
    onClick: (() -> Unit)?,
    iconModifier: Modifier,
    iconTint: Color,
    icon: Painter,
    hint: String?,
    contentAlignment: Alignment = Alignment.CenterEnd,
    contentMaxWidth: Dp = Dp.Unspecified,
    contents: (@Composable BoxScope.() -> Unit)? = null,
) {
    // weight(1f) needs the RowScope receiver. The click is disabled when onClick is null, so a
    // read-only row gets no click handling. Because padding comes after clickable, the 12 dp above
    // and below is still part of the tap area.
    Row(
        modifier = modifier.weight(1f).clickable(enabled = onClick != null) { onClick?.invoke() }.padding(vertical = 12.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // An empty description falls back to the hint, and to an empty string when there is no
        // hint. weight(1f) lets the text take the leftover width, which pushes the icon and
        // contents to the row's end.
        Text(text = description.ifEmpty { hint.orEmpty() }, style = textStyle, modifier = textModifier.weight(1f))
        // The hint doubles as the icon's content description, so a null hint leaves the icon
        // without one.
        Icon(painter = icon, contentDescription = hint, tint = iconTint, modifier = iconModifier.padding(horizontal = 12.dp))
        // The Box is added only when contents is given. With the default Dp.Unspecified, widthIn
        // sets no upper bound.
        contents?.let { Box(modifier = Modifier.widthIn(max = contentMaxWidth), contentAlignment = contentAlignment, content = it) }
    }
}
