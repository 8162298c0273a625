/*
 * Gives composable code read-only access to the current colors, dimens and typography. Each one is
 * read through .current on LegacyParameterAdjuster, so it reflects whatever value is provided at
 * that point in composition.
 */
package ui.theme

import androidx.compose.runtime.Composable
import androidx.compose.runtime.ReadOnlyComposable

object SwiftlyTheme {

    val colors: SwiftlyColors
        @Composable
        @ReadOnlyComposable
        get() = LegacyParameterAdjuster.colors.current

    val dimens: SwiftlyDimens
        @Composable
        @ReadOnlyComposable
        get() = LegacyParameterAdjuster.dimens.current

    val typography: SwiftlyTypography
        @Composable
        @ReadOnlyComposable
        get() = LegacyParameterAdjuster.typography.current
}
