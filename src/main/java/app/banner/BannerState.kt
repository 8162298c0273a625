package app.banner

import androidx.compose.ui.graphics.Color
import k1.d_2
import model2.PreviewProduct
import model2.ProductInfo
import model2.ValueLabel

interface BannerState : BannerConfig {
    /**
     * Holds every BannerConfig member as given. Its priceFormatter is the one passed to each
     * bannerText builder as the second argument.
     */
    data class State(
        override val bannerTextColor: Map<String, (ProductInfo) -> Color>,
        override val bannerImage: Map<String, (ProductInfo) -> d_2?>,
        override val showBannerWithTypes: List<String>,
        override val showBannerWithScenarios: List<String>,
        override val bannerText: Map<String, (ProductInfo, (ValueLabel, String, String?) -> String) -> BannerConfig.BannerText>,
        override val showBannerWithCustom: (PreviewProduct) -> Boolean,
        override val priceFormatter: (ValueLabel, String, String?) -> String
    ) : BannerState
}
