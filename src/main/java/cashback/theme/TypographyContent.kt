/*
 * Default typography factory for CashbackTheme, calling createTypography() during composition.
 */
package cashback.theme

import androidx.compose.runtime.Composable

internal val TypographyContent: @Composable () -> Typography = { createTypography() }
