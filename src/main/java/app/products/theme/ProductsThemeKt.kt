/*
 * Wires the products theme into Compose. FrameworkAndProductsTheme stacks three wrappers around
 * content, and ProductsTheme publishes colors, dimensions and typography through three static
 * composition locals that descendants read.
 */
package app.products.theme

import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.staticCompositionLocalOf
import app.ui2.FrameworkTheme
import ui.theme.LegacyParameterAdjuster

@Composable
fun FrameworkAndProductsTheme(content: @Composable () -> Unit) {
    LegacyParameterAdjuster.applyTheme {
        FrameworkTheme {
            ProductsTheme {
                content()
            }
        }
    }
}

/**
 * Default arguments are evaluated before CompositionLocalProvider runs, so any theme values they
 * read come from the enclosing composition, not from the colors passed here.
 */
@Composable
fun ProductsTheme(
    colors: ProductColors = ProductColors(),
    dims: ProductsDims = rememberProductsDims(),
    typography: ProductsTypography = rememberProductsTypography(),
    content: @Composable () -> Unit,
) {
    CompositionLocalProvider(
        colorsLocal provides colors,
        dimsLocal provides dims,
        typographyLocal provides typography,
    ) {
        content()
    }
}

/**
 * Defaults apply only where no ProductsTheme sits above the reader.
 */
val colorsLocal: ProvidableCompositionLocal<ProductColors> = staticCompositionLocalOf { ProductColors.create() }
val dimsLocal: ProvidableCompositionLocal<ProductsDims> = staticCompositionLocalOf { ProductsDims.DEFAULT }
val typographyLocal: ProvidableCompositionLocal<ProductsTypography> = staticCompositionLocalOf { ProductsTypography.DEFAULT }
