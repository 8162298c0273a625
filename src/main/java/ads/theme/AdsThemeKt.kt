/*
 * Declares the four ad composition locals and adsTheme, which provides them to content. The dims
 * and colors defaults are evaluated at the call site, so they read the enclosing providers'
 * values.
 */
package ads.theme

import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.staticCompositionLocalOf

val LocalShapes = staticCompositionLocalOf<AdShapes> { AdShapes.Default }
/**
 * Defaults to the Amenity.dark() colors, while the other three locals fall back to companion
 * defaults.
 */
val LocalColors = staticCompositionLocalOf { AdColors.Factory.createDark() }
val LocalDims = staticCompositionLocalOf<AdDims> { AdDims.Default }
val LocalTypography = staticCompositionLocalOf<AdTypography> { AdTypography.Default }

@Composable
internal fun adsTheme(
    dims: AdDims = adDims(),
    colors: AdColors = adColors(),
    typography: @Composable () -> AdTypography = { adTypography() },
    shapes: @Composable () -> AdShapes = { adShapes() },
    content: @Composable () -> Unit,
) {
    // Typography and shapes are built inside the scope that already provides colors and dims.
    CompositionLocalProvider(
        LocalColors provides colors,
        LocalDims provides dims,
    ) {
        CompositionLocalProvider(
            LocalTypography provides typography(),
            LocalShapes provides shapes(),
            content = content,
        )
    }
}
