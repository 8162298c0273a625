package app.products.theme

import androidx.compose.ui.graphics.Color

/**
 * The products screens' price and eligibility colours. dark() holds dark text for light surfaces (the app's default,
 * create()), light() light text for dark ones; the medium grey and dark named by the typography are the prefix and
 * price colours.
 */
interface ProductColors {
    val prefixPriceColorText: Color
    val priceColorText: Color
    val eligibilityDetailsBackground: Color
    val eligibilityTextColor: Color
    val productMediumGray: Color get() = prefixPriceColorText
    val productDark: Color get() = priceColorText

    companion object {
        operator fun invoke(): ProductColors = create()

        fun create(): ProductColors = dark()

        fun dark(): ProductColors = SwiftlyProductsColorsData(Color(0xFF585858), Color(0xFF232323), Color(0xFFEFEFEF), Color(0xFF232323))

        fun light(): ProductColors = SwiftlyProductsColorsData(Color(0xFFB0B0B0), Color.White, Color(0xFF2E2E2E), Color.White)
    }
}
