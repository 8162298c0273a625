/*
 * Draws a full-width title on one line, cut off with an ellipsis when it is too long. The color
 * argument overrides any color already set in textStyle, because it is applied through copy.
 */
package app.snackbar

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextOverflow
import app.composables.FrameworkTheme
import theme.AppTheme

@Composable
fun SectionTitle(
    text: String,
    modifier: Modifier = Modifier,
    color: Color = AppTheme.colors.primary,
    textStyle: TextStyle = FrameworkTheme.typography.body,
) {
    // fillMaxWidth is added after the caller's modifier, so the title always takes the full width
    // it is given.
    Text(
        text = text,
        style = textStyle.copy(color = color),
        modifier = modifier.fillMaxWidth(),
        overflow = TextOverflow.Ellipsis,
        maxLines = 1,
    )
}
