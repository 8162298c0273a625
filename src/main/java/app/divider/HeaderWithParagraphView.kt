/*
 * Shows a header above a paragraph in one column, with both texts in the same color. The fallback
 * to wrapContentHeight applies only when a caller passes null explicitly, because the default
 * Modifier is empty and not null.
 */
package app.divider

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight

import theme.AppTheme

@Composable
internal fun HeaderWithParagraphView(
    modifier: Modifier? = Modifier,
    paragraphModifier: Modifier? = Modifier,
    header: String = "Header",
    paragraph: String = "Paragraph of something that shows relatable information to the user",
    color: Color = AppTheme.colors.onBackgroundStatic,
) {
    Column(
        modifier = modifier ?: Modifier.wrapContentHeight(),
    ) {
        // The font size and weight passed as arguments override the ones in the headlineLarge
        // style, so only its other attributes and the color carry over.
        Text(
            modifier = Modifier.wrapContentHeight(),
            text = header,
            style = AppTheme.typography.headlineLarge.copy(
                color = color,
            ),
            fontSize = MaterialTheme.typography.headlineMedium.fontSize,
            fontWeight = FontWeight.SemiBold,
        )
        // The bodyMedium style is used with the bodyLarge font size, and a null paragraphModifier
        // falls back to wrapContentHeight.
        Text(
            modifier = paragraphModifier ?: Modifier.wrapContentHeight(),
            text = paragraph,
            style = AppTheme.typography.bodyMedium.copy(
                color = color,
            ),
            fontSize = MaterialTheme.typography.bodyLarge.fontSize,
            fontWeight = FontWeight.Normal,
        )
    }
}
