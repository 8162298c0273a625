/*
 * Maps a scenario entry's scenario id and tags to the banner label text, text color and icon for
 * the compact price view. Each resolver is a when chain, so the first matching condition wins and
 * branch order matters. Label and color are resolved separately, so an entry can get a color even
 * when it has no label.
 */
package app.banner

import model2.ScenarioEntry
import model2.ScenarioEntry.ScenarioEntryHolder
import model2.isClearanceTag
import model2.isPerUnitBuyGetFixed
import model2.isPerUnitBuyGetFixedDiscount
import model2.isPerUnitPromotion
import model2.isPriceDropTag
import model2.isSaleTag

class DefaultCompactPriceScenarioRenderer : TextColorProvider {
    /**
     * Returns null when no branch matches, for example a buy-get-fixed scenario or an untagged
     * entry.
     */
    override fun resolveTextAndColor(price: ScenarioEntry): TextColorProvider.TextAndColor? {
        return when {
            // Price-drop is checked before sale, so an entry carrying both tags gets the
            // single-discount text.
            ScenarioEntryHolder.isPerUnitBuyGetFixedDiscount(price.scenarioId) && price.tags.any { it.isPriceDropTag() } -> {
                TextColorProvider.TextAndColor(TextRes.single_discount_price, ColorToken.content_success)
            }
            ScenarioEntryHolder.isPerUnitBuyGetFixedDiscount(price.scenarioId) && price.tags.any { it.isSaleTag() } -> {
                TextColorProvider.TextAndColor(TextRes.multi_discount_price, ColorToken.content_error)
            }
            ScenarioEntryHolder.isPerUnitPromotion(price.scenarioId) && price.tags.any { it.isClearanceTag() } -> {
                TextColorProvider.TextAndColor(TextRes.promotion_price, ColorToken.content_default_pressed)
            }
            else -> null
        }
    }

    override fun resolveColor(price: ScenarioEntry): Int {
        return when {
            // Sale or price-drop under a buy-get-fixed discount resolves to the same color as the
            // fallback branch.
            ScenarioEntryHolder.isPerUnitBuyGetFixedDiscount(price.scenarioId) && price.tags.any { it.isSaleTag() || it.isPriceDropTag() } -> {
                BannerColors.content_success
            }
            ScenarioEntryHolder.isPerUnitPromotion(price.scenarioId) && price.tags.any { it.isClearanceTag() } -> {
                BannerColors.g2r_accent_clearance_sales_strike
            }
            // Reached only for scenarios that the two checks above did not match.
            ScenarioEntryHolder.isPerUnitBuyGetFixed(price.scenarioId) -> {
                BannerColors.accent_buy_get_fixed
            }
            else -> BannerColors.content_success
        }
    }

    /** Every scenario's banner shows the price tag. */
    override fun resolveIcon(price: ScenarioEntry): Int = Res.drawable.ic_banner_price_tag
}
