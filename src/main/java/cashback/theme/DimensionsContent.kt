/*
 * Default dimensions factory for CashbackTheme, calling createDimensions() with every parameter
 * defaulted.
 */
package cashback.theme

import androidx.compose.runtime.Composable

internal val DimensionsContent: @Composable () -> CashbackDimensions = { createDimensions() }
