package cashback.theme

import q0.Composable

/**
 * Default colors for CashbackTheme; cashbackColors() runs during composition on every call.
 */
internal val ColorsContent: @Composable () -> CashbackColors = { cashbackColors() }
