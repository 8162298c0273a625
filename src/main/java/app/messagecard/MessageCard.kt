/*
 * Lays out a surface-coloured card holding one row: leading content, a body that takes the
 * remaining width, and an optional trailing action. Two helpers supply ready-made leading content,
 * either text or a 24dp icon.
 */
package app.messagecard

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Card
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import theme.AppTheme

/** A card row: the leading content, the body filling the width, and an optional trailing action. */
@Composable
fun MessageCard(
    body: @Composable () -> Unit,
    content: @Composable () -> Unit,
    action: (@Composable () -> Unit)? = null,
) {
    Card(modifier = Modifier.fillMaxWidth(), backgroundColor = AppTheme.colors.surface) {
        Row(modifier = Modifier.padding(12.dp), verticalAlignment = Alignment.CenterVertically) {
            content()
            // weight(1f) gives the body all width left after the content and the action, so the
            // action stays at the row's end. Without an action, the body runs to the padding.
            Box(modifier = Modifier.weight(1f).padding(horizontal = 12.dp)) { body() }
            action?.invoke()
        }
    }
}

@Composable
fun MessageCardTextContent(text: String, style: TextStyle) = Text(text = text, style = style)

/**
 * contentDescription is null, so accessibility services skip the icon; the 24dp size is applied
 * after the caller's modifier.
 */
@Composable
fun MessageCardIconContent(icon: ImageVector, tint: Color, modifier: Modifier = Modifier) =
    Icon(imageVector = icon, contentDescription = null, tint = tint, modifier = modifier.size(24.dp))
