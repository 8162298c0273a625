/*
 * Default colors factory for CashbackTheme, building SwiftlyCashbackColors during composition.
 */
package cashback.theme

import androidx.compose.runtime.Composable

internal val ColorsContent: @Composable () -> CashbackColors = { SwiftlyCashbackColors() }
