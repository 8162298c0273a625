package app.theme

import androidx.compose.material.ButtonColors
import androidx.compose.material.ButtonDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import theme.SwiftlyColors

/** Button colours of the kit: [contentColor] on [backgroundColor]; disabled, the theme's surface variant. */
@Composable
fun swiftlyButtonColors(colors: SwiftlyColors, contentColor: Color, backgroundColor: Color): ButtonColors =
    ButtonDefaults.buttonColors(
        backgroundColor = backgroundColor,
        contentColor = contentColor,
        disabledBackgroundColor = colors.surfaceVariant,
        disabledContentColor = colors.onSurfaceVariant,
    )
