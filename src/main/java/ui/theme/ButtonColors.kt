package ui.theme

import androidx.compose.runtime.Composable
import h1.e0_2
import l0.k_2
import l0.l_2

/**
 * The defaults read SwiftlyTheme.colors, which must be read during composition, so this must be
 * called from composable code.
 */
@Composable
fun SwiftlyColors.buttonColors(
    containerColor: e0_2 = SwiftlyTheme.colors.fillCTAPrimary,
    contentColor: e0_2 = SwiftlyTheme.colors.textCTAPrimary,
    disabledContainerColor: e0_2 = SwiftlyTheme.colors.fillCTAInactive,
    disabledContentColor: e0_2 = SwiftlyTheme.colors.textCTAInactive,
): k_2 = l_2.a(
    containerColor,
    contentColor,
    disabledContainerColor,
    disabledContentColor
)
