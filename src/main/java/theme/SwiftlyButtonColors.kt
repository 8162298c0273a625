package theme

import app.theme.swiftlyButtonColors
import androidx.compose.foundation.BorderStroke
import androidx.compose.material.ButtonColors
import androidx.compose.material.ButtonDefaults
import androidx.compose.runtime.Composable

/** A filled kit button: white label on the brand green; disabled, the surface variant. */
@Composable
fun createColor(colors: SwiftlyColors): ButtonColors =
    swiftlyButtonColors(colors, contentColor = colors.buttonText, backgroundColor = colors.linkText)

/** An outlined kit button: brand green label on the surface. */
@Composable
fun createOutlineColor(colors: SwiftlyColors): ButtonColors = ButtonDefaults.outlinedButtonColors(
    backgroundColor = colors.surface,
    contentColor = colors.linkText,
    disabledContentColor = colors.onSurfaceVariant,
)

/** The outlined button's border, in the brand green at the theme's outline width. */
@Composable
fun SwiftlyTheme.outlinedButtonBorder(): BorderStroke =
    BorderStroke(AppTheme.dims.outlineButtonBorderStroke, colors.linkText)
