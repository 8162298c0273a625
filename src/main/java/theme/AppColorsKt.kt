/*
 * Adapts the theme palette into the Material color holders that buttons and outlined text fields
 * expect. Every default is read from AppTheme.colors at composition time, so callers pass only the
 * colors they want to change.
 */
package theme

import androidx.compose.runtime.Composable
import androidx.compose.material.ButtonColors
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.TextFieldColors
import androidx.compose.material.TextFieldDefaults
import androidx.compose.ui.graphics.Color

/**
 * Primary call-to-action buttons get the primary fill and text, and switch to the inactive fill
 * and text when disabled.
 */
@Composable
fun AppColors.buttonColors(
    containerColor: Color = AppTheme.colors.fillCTAPrimary,
    contentColor: Color = AppTheme.colors.textCTAPrimary,
    disabledContainerColor: Color = AppTheme.colors.fillCTAInactive,
    disabledContentColor: Color = AppTheme.colors.textCTAInactive,
): ButtonColors {
    // Arguments go by position, so they must keep the order background, content, disabled
    // background, disabled content that ButtonDefaults.buttonColors declares.
    return ButtonDefaults.buttonColors(
        containerColor,
        contentColor,
        disabledContainerColor,
        disabledContentColor
    )
}

/**
 * Differs from buttonColors only in its enabled defaults, which use the secondary CTA fill and
 * text; the disabled look is the same as for primary buttons.
 */
@Composable
fun AppColors.outlineButtonColors(
    containerColor: Color = AppTheme.colors.fillCTASecondary,
    contentColor: Color = AppTheme.colors.textCTASecondary,
    disabledContainerColor: Color = AppTheme.colors.fillCTAInactive,
    disabledContentColor: Color = AppTheme.colors.textCTAInactive,
): ButtonColors {
    // Positional like buttonColors, so the parameter order here must match
    // ButtonDefaults.buttonColors.
    return ButtonDefaults.buttonColors(
        containerColor,
        contentColor,
        disabledContainerColor,
        disabledContentColor
    )
}

/**
 * Later defaults are built from earlier parameters. Overriding textColor also changes cursorColor
 * and placeholderColor unless those are passed too.
 */
@Composable
fun AppColors.outlineTextFieldColors(
    textColor: Color = AppTheme.colors.textPrimary,
    backgroundColor: Color = AppTheme.colors.fillSurfaceHigh,
    cursorColor: Color = textColor,
    errorCursorColor: Color = AppTheme.colors.textAccent,
    focusedBorderColor: Color = AppTheme.colors.decorationStroke,
    unfocusedBorderColor: Color = focusedBorderColor,
    leadingIconColor: Color = AppTheme.colors.textSecondary,
    trailingIconColor: Color = leadingIconColor,
    placeholderColor: Color = textColor.copy(alpha = .67f),
): TextFieldColors {
    // Error, disabled and label colors are not set here and keep Material's defaults. With an
    // opaque textPrimary, the placeholder has the same RGB and alpha 0.67.
    return TextFieldDefaults.outlinedTextFieldColors(
        textColor = textColor,
        backgroundColor = backgroundColor,
        cursorColor = cursorColor,
        errorCursorColor = errorCursorColor,
        focusedBorderColor = focusedBorderColor,
        unfocusedBorderColor = unfocusedBorderColor,
        leadingIconColor = leadingIconColor,
        trailingIconColor = trailingIconColor,
        placeholderColor = placeholderColor,
    )
}
