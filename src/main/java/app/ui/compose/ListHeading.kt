/*
 * Draws a full-width heading row with a single-line bold title, followed by optional trailing
 * content, with both vertically centered and the whole row clickable.
 */
package app.ui.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import theme.AppTheme

@Composable
fun ListHeading(
    onClickTitle: (() -> Unit),
    headerText: String,
    trailingContent: (@Composable () -> Unit)? = null,
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .background(AppTheme.colors.headerBackground)
            .clickable(
                onClick = onClickTitle,
            )
            .padding(horizontal = 16.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The title takes only its own width and has no weight, so trailing content sits right
        // after it rather than at the row's far end.
        Text(
            text = headerText,
            style = AppTheme.typography.title,
            fontSize = 20.sp,
            color = AppTheme.colors.titleColor,
            fontWeight = FontWeight.Bold,
            maxLines = 1,
        )
        // With no trailing content, the row holds just the title.
        trailingContent?.invoke()
    }
}
