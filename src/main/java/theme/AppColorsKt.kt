package theme

import androidx.compose.runtime.Composable
import h1.e0_2
import l0.k2_2
import l0.k_2
import l0.l_2
import l0.m2_2

/**
 * Defaults read AppTheme.colors, so this can only run inside composition.
 */
@Composable
fun AppColors.buttonColors(
    containerColor: e0_2 = AppTheme.colors.fillCTAPrimary,
    contentColor: e0_2 = AppTheme.colors.textCTAPrimary,
    disabledContainerColor: e0_2 = AppTheme.colors.fillCTAInactive,
    disabledContentColor: e0_2 = AppTheme.colors.textCTAInactive,
): k_2 {
    // l_2.a takes the four colors by position. Keep this order: container, content, disabled
    // container, disabled content.
    return l_2.a(
        containerColor,
        contentColor,
        disabledContainerColor,
        disabledContentColor
    )
}

/**
 * Uses the secondary CTA colors, but the disabled colors are the same as buttonColors.
 */
@Composable
fun AppColors.outlineButtonColors(
    containerColor: e0_2 = AppTheme.colors.fillCTASecondary,
    contentColor: e0_2 = AppTheme.colors.textCTASecondary,
    disabledContainerColor: e0_2 = AppTheme.colors.fillCTAInactive,
    disabledContentColor: e0_2 = AppTheme.colors.textCTAInactive,
): k_2 {
    return l_2.a(
        containerColor,
        contentColor,
        disabledContainerColor,
        disabledContentColor
    )
}

/**
 * Later defaults are built from earlier parameters. Overriding focusedTextColor also changes
 * disabledTextColor and disabledBorderColor unless those are passed too.
 */
@Composable
fun AppColors.outlineTextFieldColors(
    focusedTextColor: e0_2 = AppTheme.colors.textPrimary,
    unfocusedTextColor: e0_2 = AppTheme.colors.fillSurfaceHigh,
    disabledTextColor: e0_2 = focusedTextColor,
    cursorColor: e0_2 = AppTheme.colors.textAccent,
    focusedBorderColor: e0_2 = AppTheme.colors.decorationStroke,
    unfocusedBorderColor: e0_2 = focusedBorderColor,
    focusedLabelColor: e0_2 = AppTheme.colors.textSecondary,
    unfocusedLabelColor: e0_2 = focusedLabelColor,
    disabledBorderColor: e0_2 = focusedTextColor.t(alpha = .67f),
): k2_2 {
    // Each argument fills the slot named on its left, not the one its own name suggests. For
    // example, unfocusedTextColor becomes backgroundColor and disabledBorderColor becomes
    // placeholderColor.
    return m2_2.i(
        textColor = focusedTextColor,
        backgroundColor = unfocusedTextColor,
        cursorColor = disabledTextColor,
        errorCursorColor = cursorColor,
        focusedBorderColor = focusedBorderColor,
        unfocusedBorderColor = unfocusedBorderColor,
        leadingIconColor = focusedLabelColor,
        trailingIconColor = unfocusedLabelColor,
        placeholderColor = disabledBorderColor,
    )
}
