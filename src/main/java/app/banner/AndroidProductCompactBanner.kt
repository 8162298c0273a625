/*
 * Renders ProductCompactBanner for a product summary, with the given state as its banner config.
 */
package app.banner

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import model2.PreviewProduct

@Composable
fun renderBanner(
    modifier: Modifier = Modifier,
    textModifier: Modifier = Modifier,
    productSummary: PreviewProduct,
    state: BannerState = AndroidProductCompactBannerState()
) {
    // Accepted as config because BannerState extends BannerConfig.
    ProductCompactBanner(
        modifier = modifier,
        textModifier = textModifier,
        productSummary = productSummary,
        config = state
    )
}
