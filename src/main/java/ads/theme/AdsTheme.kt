/*
 * Gives composables read access to the ad colors, dims, shapes and typography provided through the
 * ad composition locals, or to each local's default when nothing provides one.
 */
package ads.theme

import androidx.compose.runtime.Composable
import androidx.compose.runtime.ReadOnlyComposable

object AdsTheme {
    val colors: AdColors
        @Composable
        @ReadOnlyComposable
        get() = LocalColors.current

    val dims: AdDims
        @Composable
        @ReadOnlyComposable
        get() = LocalDims.current

    val shapes: AdShapes
        @Composable
        @ReadOnlyComposable
        get() = LocalShapes.current

    val typography: AdTypography
        @Composable
        @ReadOnlyComposable
        get() = LocalTypography.current
}
