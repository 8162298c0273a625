/*
 * Declares the products theme's colour slots as abstract members that an implementation fills,
 * plus getter-backed aliases that map the names composables read onto those slots. An alias stores
 * nothing: it returns its slot's current value on every read, so changing a slot changes every
 * alias that reads it, and several aliases share one slot (textSecondary and
 * summarySecondaryPriceText both read priceSecondaryColorText).
 */
package app.typography

import androidx.compose.ui.graphics.Color

/** The products theme's colours (ColorsData holds them); the members with getters name the colour each text slot takes. */
interface ProductColors {
    val prefixPriceColorText: Color
    val priceColorText: Color
    val priceAccentColorText: Color
    val priceSecondaryColorText: Color
    val fillEligibilityDetails: Color
    val textEligibility: Color
    val fillProductDetails: Color
    val fillProductDetailsImage: Color
    val fillPagerIndicatorSelected: Color
    val fillPagerIndicatorUnselected: Color
    val fillAddToListIconTint: Color
    val fillAddedToListIconTint: Color
    val fillProductDetailsNameAndBrand: Color
    val textProductDetailsName: Color
    val textProductDetailsBrand: Color
    val decorationProductDetailsStroke: Color
    val fillProductDetailsDescription: Color
    val textProductDetailsDescription: Color
    val textProductDetailsDescriptionHeader: Color
    val productSummaryBorderColor: Color
    val fillMixAndMatch: Color

    /**
     * An implementation may override an alias to detach it from its slot; otherwise it follows the
     * slot.
     */
    val textPrimary: Color get() = priceColorText
    val textSecondary: Color get() = priceSecondaryColorText
    val textTertiary: Color get() = prefixPriceColorText
    val eligibilityText: Color get() = textEligibility
    val descriptionHeaderText: Color get() = textProductDetailsDescriptionHeader
    val descriptionText: Color get() = textProductDetailsDescription
    val productNameText: Color get() = textProductDetailsName
    val productBrandText: Color get() = textProductDetailsBrand
    val summarySecondaryPriceText: Color get() = priceSecondaryColorText
    // The names the product summary, carousel, pricing and add-to-list composables read.
    val background: Color get() = fillProductDetails
    val surface: Color get() = fillProductDetailsImage
    val outline: Color get() = productSummaryBorderColor
    val accent: Color get() = priceAccentColorText
    /**
     * accent and accentGreen300 both return priceAccentColorText, so they differ only if one is
     * overridden.
     */
    val accentGreen300: Color get() = priceAccentColorText
    val addToListIconTint: Color get() = fillAddToListIconTint
    val addedToListIconTint: Color get() = fillAddedToListIconTint
    /**
     * Shares fillProductDetailsImage with surface.
     */
    val addToListBackground: Color get() = fillProductDetailsImage
}
