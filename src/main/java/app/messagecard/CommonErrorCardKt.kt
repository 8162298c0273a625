/*
 * Shows an error message as a MessageCard, with the error text in the body slot, an icon in the
 * content slot and an optional close icon in the action slot, all tinted or colored with
 * AppTheme's onSurface color.
 */
package app.messagecard

import androidx.compose.foundation.clickable
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import theme.AppTheme
import icons.AppIcons
import app.icon.getIcon

/**
 * The modifier parameter is the ImageVector drawn in the content slot, AppIcons.getIcon by
 * default.
 */
@Composable
fun CommonErrorCard(
    error: String,
    modifier: ImageVector = AppIcons.getIcon,
    onClick: (() -> Unit)? = null,
) {
    MessageCard(
        body = {
            MessageCardTextContent(
                text = error,
                style = AppTheme.typography.body.copy(
                    color = AppTheme.colors.onSurface,
                ),
            )
        },
        content = {
            MessageCardIconContent(
                icon = modifier,
                tint = AppTheme.colors.onSurface,
            )
        },
        // The close action is only shown when a click handler is given
        action = onClick?.let {
            {
                // Tapping the close icon calls onClick directly, because let only decides whether
                // this lambda exists.
                MessageCardIconContent(
                    modifier = Modifier.clickable(
                        onClick = onClick,
                    ),
                    icon = Icons.Default.Close,
                    tint = AppTheme.colors.onSurface,
                )
            }
        },
    )
}
