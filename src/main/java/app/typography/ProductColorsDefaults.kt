/*
 * Builds a ProductColors from a general palette and installs it for the composables below it.
 * colors copies chosen palette roles into ColorsData's slots; ProductSurface then provides the
 * result through LocalProductsColors, so product composables that read that local get it instead
 * of the default palette.
 */
package app.typography

import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.graphics.Color

/** Builds the products colours from a full palette: each product slot takes the palette role it shows. */
object ProductColorsDefaults {
    /**
     * Several slots share one role: textSecondary fills the prefix price, secondary price and
     * brand slots, and primaryButton fills both the selected pager dot and the add-to-list tint,
     * so these always match.
     */
    fun colors(
        textPrimary: Color,
        textSecondary: Color,
        background: Color,
        surface: Color,
        surfaceVariant: Color,
        overlay: Color,
        price: Color,
        saleBadge: Color,
        saleBadgeText: Color,
        danger: Color,
        warning: Color,
        info: Color,
        success: Color,
        divider: Color,
        rating: Color,
        border: Color,
        shadow: Color,
        badgeBackground: Color,
        badgeText: Color,
        secondaryButton: Color,
        primaryButton: Color,
    ): ProductColors = ColorsData(
        prefixPriceColorText = textSecondary,
        priceColorText = price,
        priceAccentColorText = danger,
        priceSecondaryColorText = textSecondary,
        fillEligibilityDetails = surfaceVariant,
        textEligibility = textPrimary,
        fillProductDetails = background,
        fillProductDetailsImage = surface,
        fillPagerIndicatorSelected = primaryButton,
        fillPagerIndicatorUnselected = border,
        fillAddToListIconTint = primaryButton,
        fillAddedToListIconTint = badgeText,
        fillProductDetailsNameAndBrand = surface,
        textProductDetailsName = textPrimary,
        textProductDetailsBrand = textSecondary,
        decorationProductDetailsStroke = divider,
        fillProductDetailsDescription = surface,
        textProductDetailsDescription = textPrimary,
        textProductDetailsDescriptionHeader = textPrimary,
        productSummaryBorderColor = border,
        fillMixAndMatch = badgeBackground,
    )
}

/** Provides [productColors] to the product screens in [content]. */
@Composable
fun ProductSurface(productColors: ProductColors, content: @Composable () -> Unit) {
    // Providers nest: an inner ProductSurface overrides an outer one only within its own content.
    CompositionLocalProvider(LocalProductsColors provides productColors, content = content)
}
