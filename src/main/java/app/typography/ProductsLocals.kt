/*
 * Holds the default products palette and the composition locals through which product composables
 * read colours, typography, dims and shapes; each local falls back to its default when no provider
 * sets it.
 */
package app.typography

import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.graphics.Color

/**
 * These swatches fill ColorsData by position below, so a value's place in that list, not its name,
 * picks its slot.
 */
private val ink = Color(0xFF232323)
private val grey = Color(0xFF585858)
private val green = Color(0xFF04803C)
private val white = Color.White
private val stroke = Color(0xFFD2D2D2)

/** The light products palette: dark prices and names on white, green accents. */
private val defaultProductColors: ProductColors = ColorsData(
    grey, ink, Color(0xFFB33600), grey, Color(0xFFEFEFEF), ink, white, white, green, stroke,
    green, white, white, ink, grey, stroke, white, ink, ink, stroke, Color(0xFFE6F2EC),
)

internal val LocalProductsColors: ProvidableCompositionLocal<ProductColors> = staticCompositionLocalOf { defaultProductColors }
internal val LocalProductsTypography: ProvidableCompositionLocal<ProductsTypography> = staticCompositionLocalOf { ProductsTypography.DEFAULT }
internal val LocalProductsDims: ProvidableCompositionLocal<ProductDims> = staticCompositionLocalOf { ProductDims.DefaultDims }
internal val LocalProductsShapes: ProvidableCompositionLocal<ProductShapes> = staticCompositionLocalOf { ProductShapes.DefaultShapes }
