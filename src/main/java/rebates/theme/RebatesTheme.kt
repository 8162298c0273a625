/*
 * Gives composables one entry point to the rebate colors, typography and dimensions, each read
 * from the composition local currently provided, so a nearer provider overrides them.
 */
package rebates.theme

import androidx.compose.runtime.Composable
import androidx.compose.runtime.ReadOnlyComposable

object RebatesTheme {
    val colors : RebatesColors
        @Composable
        @ReadOnlyComposable
        get() = LocalRebatesColors.current

    val typography : RebatesTypography
        @Composable
        @ReadOnlyComposable
        get() = LocalRebatesTypography.current

    val dimensions : RebateDimensions
        @Composable
        @ReadOnlyComposable
        get() = LocalRebatesDimensions.current
}
