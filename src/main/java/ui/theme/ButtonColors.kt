/*
 * Builds Material button colors from the theme's CTA tokens. It passes the four values by position
 * to ButtonDefaults.buttonColors as container, content, disabled container and disabled content
 * colors.
 */
package ui.theme

import androidx.compose.runtime.Composable
import androidx.compose.material.ButtonColors
import androidx.compose.material.ButtonDefaults
import androidx.compose.ui.graphics.Color

/**
 * Each default reads SwiftlyTheme.colors, which is a composable getter, so this must be called
 * from composable code. Passing an argument replaces only that one color.
 */
@Composable
fun SwiftlyColors.buttonColors(
    containerColor: Color = SwiftlyTheme.colors.fillCTAPrimary,
    contentColor: Color = SwiftlyTheme.colors.textCTAPrimary,
    disabledContainerColor: Color = SwiftlyTheme.colors.fillCTAInactive,
    disabledContentColor: Color = SwiftlyTheme.colors.textCTAInactive,
): ButtonColors = ButtonDefaults.buttonColors(
    containerColor,
    contentColor,
    disabledContainerColor,
    disabledContentColor
)
