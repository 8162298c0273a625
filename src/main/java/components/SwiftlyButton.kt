/*
 * Wraps AppButton, disabling it while loading and putting a small spinner in place of its row
 * content.
 */
package components

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.size
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.unit.dp
import app.divider.AppButton

/** A filled button with an optional tinted leading icon; while loading it shows a progress indicator in place of its content. */
@Composable
fun SwiftlyButton(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    icon: Painter? = null,
    iconColorFilter: ColorFilter? = null,
    border: BorderStroke? = null,
    isLoading: Boolean = false,
    content: @Composable RowScope.() -> Unit,
) {
    // enabled is !isLoading, so clicks are ignored while the spinner shows, and the icon and its
    // tint still go to AppButton either way.
    AppButton(
        onClick = onClick,
        modifier = modifier,
        enabled = !isLoading,
        border = border,
        icon = icon,
        iconTint = iconColorFilter,
    ) {
        // A 24 dp spinner replaces the content, and the caller's content is not composed while
        // loading.
        if (isLoading) CircularProgressIndicator(modifier = Modifier.size(24.dp)) else content()
    }
}
