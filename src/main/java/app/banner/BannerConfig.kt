package app.banner

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import model2.PreviewProduct
import model2.ProductInfo
import model2.ValueLabel

interface BannerConfig {
    /**
     * Per-product predicate; the State default returns true for every product.
     */
    val showBannerWithCustom: (PreviewProduct) -> Boolean

    val showBannerWithTypes: List<String>

    val showBannerWithScenarios: List<String>

    /**
     * Each entry maps a ProductInfo and a price formatter of the priceFormatter shape to banner
     * text, or to null.
     */
    val bannerText: Map<String, (ProductInfo, (ValueLabel?, String, String) -> String) -> BannerText?>
    val bannerTextColor: Map<String, (ProductInfo) -> Color>
    val bannerImage: Map<String, (ProductInfo) -> Painter?>
    val priceFormatter: (ValueLabel?, String, String) -> String

    companion object BannerConfigBuilder {
        /**
         * Runs the block on a fresh all-default State; the default block returns that State
         * unchanged, so callers override fields by returning, say, copy(bannerText = ...).
         */
        fun build(state: State.() -> BannerConfig = { this }): BannerConfig {
            return State().state()
        }
    }

    /**
     * Defaults come from the shared PromotionRegistry tables, a predicate accepting every
     * PreviewProduct, and ProductPriceComposable.formatPrice.
     */
    data class State(
        override val bannerText: Map<String, (ProductInfo, (ValueLabel?, String, String) -> String) -> BannerText?> = PromotionRegistry.badgeFormatters,
        override val bannerTextColor: Map<String, (ProductInfo) -> Color> =  PromotionRegistry.priceCalculators,
        override val bannerImage: Map<String, (ProductInfo) -> Painter?> =  PromotionRegistry.emptyPriceCalculators,
        override val showBannerWithTypes: List<String> = PromotionRegistry.discountTypes,
        override val showBannerWithScenarios: List<String> = PromotionRegistry.promotionTypes,
        override val showBannerWithCustom: (PreviewProduct) -> Boolean = { true },
        override val priceFormatter: (ValueLabel?, String, String) -> String = { it, soldBy, unit ->
            ProductPriceComposable.formatPrice(it, soldBy, unit)
        }
    ) : BannerConfig

    /**
     * A format string plus the values to fill into it, empty by default.
     */
    data class BannerText(
        val stringToFormat: String,
        val listOfValues: List<String> = emptyList()
    )
}
