/*
 * Defines BannerState, a BannerConfig that renderBanner hands to ProductCompactBanner, with two
 * data-class forms. State takes every config property under its own name. DefaultBannerState
 * stores the same values under other names and exposes them through getters, overriding only
 * priceFormatter directly.
 */
package app.banner

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import model2.PreviewProduct
import model2.ProductInfo
import model2.ValueLabel

interface BannerState : BannerConfig {
    /**
     * Map keys are product group keys. ProductCompactBanner tries the second group's key first,
     * then the first group's key.
     */
    data class State(
        override val bannerTextColor: Map<String, (ProductInfo) -> Color>,
        override val bannerImage: Map<String, (ProductInfo) -> Painter?>,
        override val showBannerWithTypes: List<String>,
        override val showBannerWithScenarios: List<String>,
        override val bannerText: Map<String, (ProductInfo, (ValueLabel?, String, String) -> String) -> BannerConfig.BannerText?>,
        override val showBannerWithCustom: (PreviewProduct) -> Boolean,
        override val priceFormatter: (ValueLabel?, String, String) -> String
    ) : BannerState

    /**
     * The state AndroidProductCompactBannerState builds from the compose defaults: the colours, images, types,
     * scenarios and texts of BannerConfig under the names that its builder gives them.
     */
    data class DefaultBannerState(
        val backgroundColors: Map<String, (ProductInfo) -> Color>,
        val backgroundImages: Map<String, (ProductInfo) -> Painter?>,
        val discountStyles: List<String>,
        val promotionStyles: List<String>,
        val dataTypeTooltips: Map<String, (ProductInfo, (ValueLabel?, String, String) -> String) -> BannerConfig.BannerText?>,
        val defaultBannerText: (PreviewProduct) -> Boolean,
        override val priceFormatter: (ValueLabel?, String, String) -> String,
    ) : BannerState {
        /**
         * Each getter returns the stored field on every read, so the config names alias the stored
         * values; for example, bannerImage is backgroundImages.
         */
        override val bannerTextColor get() = backgroundColors
        override val bannerImage get() = backgroundImages
        override val showBannerWithTypes get() = discountStyles
        override val showBannerWithScenarios get() = promotionStyles
        override val bannerText get() = dataTypeTooltips
        /**
         * Returning false for a product summary hides the banner.
         */
        override val showBannerWithCustom get() = defaultBannerText
    }
}
