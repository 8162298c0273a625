package app.products.theme

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

/** The products palette that ProductsTheme provides: price and eligibility colours, light and dark. */
interface ProductColors {
    val prefixPriceColorText: Color
    val priceColorText: Color
    val eligibilityDetailsBackground: Color
    val eligibilityTextColor: Color
    val productMediumGray: Color get() = prefixPriceColorText
    val productDark: Color get() = priceColorText
    // the price's accent where no price shows (ProductPrice's no-price text)
    val accent: Color get() = priceColorText

    companion object {
        /** Light text on dark ground (the dark theme's set). */
        fun light(): ProductColors =
            SwiftlyProductsColorsData(Color(0xFFBDBDBD), Color.White, Color(0xFF2C2C2C), Color.White)

        /** Dark text on light ground (the light theme's set). */
        fun dark(): ProductColors =
            SwiftlyProductsColorsData(Color(0xFF585858), Color(0xFF232323), Color(0xFFEFEFEF), Color(0xFF232323))

        fun create(): ProductColors = dark()
    }
}

/** The palette for the system's current light or dark setting. */
@Composable
fun ProductColors(): ProductColors = rememberSwiftlyProductsColors()

/** The products dimensions are the Swiftly products dims. */
typealias ProductsDims = SwiftlyProductsDims

val SwiftlyProductsDims.Companion.DEFAULT: SwiftlyProductsDims get() = this

@Composable
fun rememberProductsDims(): ProductsDims = rememberSwiftlyProductsDims()

/** ProductsTheme's values in composition are SwiftlyProductsTheme's. */
typealias ProductsTheme = SwiftlyProductsTheme
