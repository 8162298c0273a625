package app.banner

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import model2.PreviewProduct
import model2.ProductInfo

/**
 * The product compact banner. The banner is composed but only displayed when one of the product group keys is in the
 * state [BannerConfig.showBannerWithTypes] list, the product scenario is in the [BannerConfig.showBannerWithScenarios] list
 * and [BannerConfig.showBannerWithCustom] accepts the product summary.
 * Further, the group keys in the state [BannerConfig.bannerImage] and [BannerConfig.bannerText] maps are in charge of building
 * the background with the corresponding description message; nothing is shown when either can't be resolved.
 */
@Composable
fun ProductCompactBanner(
    modifier: Modifier = Modifier,
    textModifier: Modifier = Modifier,
    productSummary: PreviewProduct,
    config: BannerConfig = remember { BannerConfig.build() }
) {
    // Only ProductInfo products carry the group keys and scenario; any other product renders
    // nothing.
    val product0 = productSummary.details as? ProductInfo ?: return

    // One listed group key, first or second, is enough to allow the banner.
    val showWithGroups =
        config.showBannerWithTypes.contains(product0.firstGroup()?.key) ||
        config.showBannerWithTypes.contains(product0.secondGroup()?.key)
    if (!showWithGroups) return

    // The custom predicate sees the whole summary and runs only once the scenario check passes.
    val showableWithScenario = product0.scenarioId() in config.showBannerWithScenarios && config.showBannerWithCustom.invoke(productSummary)
    if (!showableWithScenario) return

    // Try to resolve based on second group key then first one if can't resolve by second one.
    val image = config.bannerImage[product0.secondGroup()?.key]?.invoke(product0)
        ?: config.bannerImage[product0.firstGroup()?.key]?.invoke(product0)
    // Image and text resolve independently and may come from different group keys; both must
    // resolve or nothing is shown.
    val message = config.bannerText[product0.secondGroup()?.key]?.invoke(product0, config.priceFormatter)
        ?: config.bannerText[product0.firstGroup()?.key]?.invoke(product0, config.priceFormatter)
    if (image == null || message == null) return

    Box(Modifier.fillMaxWidth().padding(top = 6.dp), contentAlignment = Alignment.TopStart) {
        ProductCompactFeatureBannerImage(image, modifier)
        // listOfValues must supply every placeholder in stringToFormat, or String.format throws.
        val messageFormatted = String.format(message.stringToFormat, *message.listOfValues.toTypedArray())
        // Unlike image and text, a missing color does not hide the banner; it falls back to
        // Color.Unspecified.
        val color = config.bannerTextColor[product0.secondGroup()?.key]?.invoke(product0)
            ?: config.bannerTextColor[product0.firstGroup()?.key]?.invoke(product0)
            ?: Color.Unspecified
        ProductCompactFeatureBannerText((messageFormatted to color), textModifier)
    }
}
