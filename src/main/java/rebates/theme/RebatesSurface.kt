/*
 * Supplies the rebates theme to a composable subtree: three static composition locals carry
 * colours, typography and dimensions, and RebatesSurface provides all three for its content.
 */
package rebates.theme

import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.staticCompositionLocalOf

/**
 * Read outside any RebatesSurface, this falls back to RebatesColors.defaults.
 */
val LocalRebatesColors = staticCompositionLocalOf { RebatesColors.defaults }
val LocalRebatesTypography = staticCompositionLocalOf<RebatesTypography> { RebatesTypography }
val LocalRebatesDimensions = staticCompositionLocalOf<RebateDimensions> { RebateDimensions }

/** Provides the rebates colours (from the app theme), typography and dimensions to [content]. */
@Composable
fun RebatesSurface(
    colors: RebatesColors = composeRebatesColors(),
    typography: RebatesTypography = rememberTypography(),
    dimensions: RebateDimensions = composeRebateDimensions(),
    content: @Composable () -> Unit,
) {
    CompositionLocalProvider(
        LocalRebatesColors provides colors,
        LocalRebatesTypography provides typography,
        LocalRebatesDimensions provides dimensions,
        content = content,
    )
}
