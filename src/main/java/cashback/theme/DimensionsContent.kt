package cashback.theme

import q0.Composable

/**
 * Must be composable because createDimensions reads AppTheme padding from composition.
 */
internal val DimensionsContent: @Composable () -> CashbackDimensions = { createDimensions() }
