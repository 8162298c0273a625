/*
 * Chooses by isLoading between a progress indicator and SwiftlyIconTextButton, which otherwise
 * gets the theme's button typography and content padding as defaults.
 */
package components

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.material.ButtonColors
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.text.TextStyle
import app.composables.SwiftlyIconTextButton
import compose.views.LoadingView
import theme.AppTheme
import theme.SwiftlyTheme
import theme.buttonContentPadding

/**
 * A button with a leading icon and its text; while [isLoading] it shows a progress indicator in place of the icon and
 * takes no clicks.
 */
@Composable
fun IconTextButton(
    modifier: Modifier = Modifier,
    text: String,
    textStyle: TextStyle = SwiftlyTheme.typography.button,
    iconPainter: Painter,
    onClick: () -> Unit,
    colors: ButtonColors,
    borderStroke: BorderStroke? = null,
    contentPadding: PaddingValues = AppTheme.dims.buttonContentPadding(),
    isLoading: Boolean = false,
) {
    // While loading, the whole button is replaced, so its text, icon, colors, border and onClick
    // are not rendered at all.
    if (isLoading) {
        // The indicator takes the caller's modifier, so it keeps the button's size and placement.
        LoadingView(modifier = modifier, color = AppTheme.colors.indicator)
    } else {
        SwiftlyIconTextButton(
            modifier = modifier,
            text = text,
            textStyle = textStyle,
            startIcon = iconPainter,
            onClick = onClick,
            colors = colors,
            border = borderStroke,
            contentPadding = contentPadding,
        )
    }
}
