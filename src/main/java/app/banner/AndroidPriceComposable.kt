/*
 * Renders the promotion parts of a compact product card in Compose: a decorator banner with icon,
 * a sale-date line, the main price and a secondary "after" price. Each function picks its output
 * from the scenario id through the ScenarioEntry predicates or fixed id sets, and shows nothing
 * when the id or the needed detail values don't fit. AndroidProductCompactView hands the other
 * functions to ProductCompactView as default slots. No state is kept, so every recomposition reads
 * the scenario afresh.
 */
package app.banner

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import app.pricing.formatDiscount
import app.pricing.formatPriceLabel
import app.ui4.formatDateRange
import androidx.compose.ui.semantics.contentDescription
import java.text.SimpleDateFormat
import java.time.ZoneId
import java.util.Date
import java.util.Locale
import model2.PreviewProduct
import model2.ScenarioEntry
import model2.getEndDate
import model2.getListPriceValue
import model2.originalPrice
import model2.getPriceBigDecimal
import model2.getSalePriceBigDecimal
import model2.getSalePriceValue
import model2.getStartDate
import model2.isPerUnitBuyGetFixed
import model2.isPerUnitBuyGetMixAndMatch
import model2.isPerUnitBuyGetPercentDiscount
import model2.isPerUnitMixAndMatch
import model2.isPerUnitPromotion
import model2.isRegularPerUnitFixedPrice
import sysnify.com.luckyrelationshop.R

/**
 * Builds a text and color pair for the scenario, then shows the provider's icon and that text only
 * for per-unit promotion, mix-and-match and buy/get fixed ids. A null entry draws nothing, not
 * even the Box.
 */
@Composable
fun AndroidProductCompactFenlaLor(
    scenarioEntry: ScenarioEntry?,
    textColorProvider: TextColorProvider = DefaultCompactPriceScenarioRenderer(),
) {
    scenarioEntry?.let {
        // Resolved for every scenario, but only the non-buy/get branch below reads it.
        val bannerColor = textColorProvider.resolveTextAndColor(it)
        // Buy/get promotions build their own decorator text; every other scenario takes text and color from the provider
        val decoratedPromotion = when {
            // Buy/get fixed is tested first, so the provider's text and color never apply to these
            // ids.
            ScenarioEntry.isPerUnitBuyGetFixed(it.scenarioId) -> {
                val text = when {
                    // Both nested checks run on the same id; if neither matches, the text is null
                    // and the banner stays hidden.
                    ScenarioEntry.isPerUnitBuyGetPercentDiscount(it.scenarioId) -> {
                        stringResource(
                            R.string.advanced_details_six_pack_promo_decorator,
                            it.detail.buyQuantity.toString(),
                            it.detail.getSalePriceBigDecimal()?.formatDiscount().toString(),
                            it.detail.getQuantity.toString()
                        )
                    }
                    ScenarioEntry.isPerUnitBuyGetMixAndMatch(it.scenarioId) -> {
                        stringResource(
                            R.string.advanced_details_profit_promo_decorator,
                            it.detail.mixAndMatchQuantity().toString(),
                            it.detail.getPriceBigDecimal()?.formatDiscount(true).toString()
                        )
                    }
                    else -> null
                }
                // Buy/get text always uses the promotion decorator color, whatever the provider
                // returned.
                Pair(
                    text,
                    colorResource(id = R.color.promotion_decorator_text)
                )
            }
            else -> bannerColor?.let {
                // Text is null when the provider gives a color but no string resource; a null
                // provider result makes the whole pair null.
                Pair(
                    bannerColor.text?.let { textResource -> stringResource(textResource) },
                    colorResource(id = bannerColor.color)
                )
            }
        }

        Box(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 6.dp),
            contentAlignment = Alignment.TopStart
        ) {
            // Resolved inside the Box, so it is looked up whenever the Box content recomposes,
            // even when no banner is drawn.
            val icon = textColorProvider.resolveIcon(it)
            when {
                ScenarioEntry.isPerUnitPromotion(it.scenarioId)
                    || ScenarioEntry.isPerUnitMixAndMatch(it.scenarioId)
                    || ScenarioEntry.isPerUnitBuyGetFixed(it.scenarioId)
                -> {
                    // A null or empty text hides both the icon and the text, so an icon never
                    // appears without its label.
                    decoratedPromotion?.takeIf { promotion -> promotion.first.orEmpty().isNotEmpty() }?.also { promotion ->
                        ProductCompactFeatureBannerImage(
                            painterResource(id = icon),
                            Modifier.semantics { promotionIcon = icon }
                        )
                        // The nullable text has already passed the non-empty check, so orEmpty
                        // only changes its type here.
                        ProductCompactFeatureBannerText(promotion.first.orEmpty() to promotion.second)
                    }
                }
                else -> {}
            }
        }
    }
}

/**
 * Shows "available" sale dates only for the three promotion groups, and only when both start and
 * end dates exist.
 */
@Composable
fun AndroidProductCompactSaleDates(
    productSummary: PreviewProduct,
) {
    productSummary.scenario?.let {
        when {
            ScenarioEntry.isPerUnitPromotion(it.scenarioId)
            || ScenarioEntry.isPerUnitMixAndMatch(it.scenarioId)
            || ScenarioEntry.isPerUnitBuyGetFixed(it.scenarioId)
            -> {
                val start = it.detail.getStartDate()
                // A missing start or a missing end date drops the whole line rather than showing
                // an open range.
                if (start != null) {
                    val end = it.detail.getEndDate()
                    if (end != null) {
                        // Each date becomes midnight in the device's default zone and is formatted
                        // with the pattern from resources. Locale.US fixes month names and digits
                        // whatever the device locale is.
                        ProductCompactSaleDates(
                            salesDateAndTerms = stringResource(
                                R.string.advanced_details_sale_dates_available_label,
                                LocalContext.current.formatDateRange(
                                    Date.from(start.atStartOfDay(ZoneId.systemDefault()).toInstant()),
                                    Date.from(end.atStartOfDay(ZoneId.systemDefault()).toInstant()),
                                    SimpleDateFormat(stringResource(id = R.string.sale_dates_date_format), Locale.US)
                                )
                            ),
                            color = colorResource(id = R.color.product_tertiary_text),
                        )
                    }
                }
            }
            else -> {}
        }
    }
}

/**
 * Fills in Android defaults for colors and slots, then forwards everything to ProductCompactView.
 * The price and decorator slots default to the functions in this file.
 */
@Composable
fun AndroidProductCompactView(
    productSummary: PreviewProduct,
    enabled: Boolean,
    primaryColor: Color = colorResource(id = R.color.product_primary_text),
    secondaryColor: Color = colorResource(id = R.color.product_secondary_text),
    tertiaryColor: Color = colorResource(id = R.color.product_tertiary_text),
    onClick: (PreviewProduct) -> Unit,
    onStateChanged: ((PreviewProduct, Boolean) -> Unit)? = null,
    headerSlot: (@Composable (PreviewProduct) -> Unit)? = null,
    imageSlot: @Composable (PreviewProduct) -> Unit = {},
    dateSlot: @Composable (PreviewProduct) -> Unit = { item ->
        AndroidProductCompactSaleDates(productSummary = item)
    },
    nameSlot: @Composable (PreviewProduct) -> Unit = { item ->
        ProductCompactName(
            item,
            TextStyle(color = tertiaryColor, fontWeight = FontWeight.Bold)
        )
    },
    brandSlot: @Composable (PreviewProduct) -> Unit = { item ->
        ProductCompactBrand(
            item,
            TextStyle(color = tertiaryColor, fontWeight = FontWeight.Bold)
        )
    },
    decoratorSlot: @Composable (ScenarioEntry) -> Unit = { item ->
        AndroidProductCompactFenlaLor(scenarioEntry = item)
    },
    priceSlot: @Composable (PreviewProduct, Boolean) -> Unit = { item, isEnabled ->
        AndroidCompactPrice(
            productSummary = item,
            enabled = isEnabled,
        )
    },
    secondaryPriceSlot: @Composable (ScenarioEntry) -> Unit = { item ->
        AndroidCompactSecondaryPriceText(price = item)
    },
    trailingSlot: @Composable (PreviewProduct) -> Unit = {},
    modifier: Modifier = Modifier,
    border: BorderStroke = BorderStroke(1.dp, Color.LightGray),
) {
    // tertiaryColor is not forwarded; it reaches the card only through the default name and brand
    // slots. Custom nameSlot or brandSlot lambdas don't receive it.
    ProductCompactView(
        productSummary,
        enabled,
        primaryColor,
        secondaryColor,
        onClick,
        onStateChanged,
        headerSlot,
        imageSlot,
        dateSlot,
        nameSlot,
        brandSlot,
        decoratorSlot,
        priceSlot,
        secondaryPriceSlot,
        trailingSlot,
        modifier,
        border = border,
    )
}

/**
 * Picks the main price line from the scenario. With no scenario it shows a placeholder that has
 * its own accessibility description.
 */
@Composable
fun AndroidCompactPrice(
    productSummary: PreviewProduct,
    enabled: Boolean,
    contentColor: Color = LocalPriceColors.current.priceColor(),
) {
    val scenarioEntry = productSummary.scenario
    if (scenarioEntry == null) {
        ProductCompactMissingPrice(
            enabled,
            stringResource(id = R.string.compact_price_placeholder),
            stringResource(id = R.string.compact_price_placeholder_description),
            color = contentColor,
        )
    } else {
        // Branches are tested in order, so an id that fits several predicates takes the first one.
        when {
            ScenarioEntry.isRegularPerUnitFixedPrice(scenarioEntry.scenarioId) -> {
                // Regular fixed-price items show the sale price; a null value passes null on to
                // ProductCompactPriceText.
                ProductCompactPriceText(
                    price = scenarioEntry.detail.getSalePriceValue()?.formatPriceLabel(),
                    textStyle = TextStyle.Default.copy(color = contentColor),
                )
            }
            ScenarioEntry.isPerUnitPromotion(scenarioEntry.scenarioId)
            || ScenarioEntry.isPerUnitMixAndMatch(scenarioEntry.scenarioId) -> {
                // The struck-through original price gets this string as its content description,
                // so screen readers announce it instead of the crossed-out amount.
                val description = stringResource(id = R.string.advanced_details_add_button_abbreviation)
                ProductCompactPriceText(
                    price = scenarioEntry.detail.originalPrice?.formatPriceLabel(),
                    textStyle = TextStyle(
                        color = contentColor,
                        textDecoration = TextDecoration.LineThrough
                    ),
                    modifier = Modifier.semantics { contentDescription = description }
                )
            }
            // Buy/get fixed shows the original price without strikethrough, since the deal text
            // sits in the decorator banner.
            ScenarioEntry.isPerUnitBuyGetFixed(scenarioEntry.scenarioId) -> {
                ProductCompactPriceText(
                    price = scenarioEntry.detail.originalPrice?.formatPriceLabel(),
                    textStyle = TextStyle.Default.copy(color = contentColor),
                )
            }
            else -> {}
        }
    }
}

/**
 * Builds the "after" price text from fixed scenario-id sets and shows it only for per-unit
 * promotion or mix-and-match scenarios.
 */
@Composable
fun AndroidCompactSecondaryPriceText(
    price: ScenarioEntry,
) {
    // Split-price ids include the quantity, for example list price and quantity 3 fill the split
    // format's two slots. Other listed ids show the list price alone. A null list price becomes an
    // empty string, and the line is still drawn.
    val text = when {
        setOf(
            "PromotionPerUnitMixAndMatchSplitPriceFixedPrice",
            "PromotionPerUnitSplitPriceFixedPrice",
        ).contains(price.scenarioId) -> {
            stringResource(
                R.string.secondary_price_split_format,
                price.detail.getListPriceValue()?.formatPriceLabel().orEmpty(),
                "${price.detail.getQuantity}"
            )
        }
        setOf(
            "PromotionPerUnitMixAndMatchPercentDiscount",
            "PromotionPerUnitMixAndMatchFixedDiscount",
            "PromotionPerUnitMixAndMatchFixedPrice",
            "PromotionPerUnitPercentDiscount",
            "PromotionPerUnitFixedDiscount",
            "PromotionPerUnitFixedPrice",
        ).contains(price.scenarioId) -> {
            stringResource(
                R.string.secondary_price_format,
                price.detail.getListPriceValue()?.formatPriceLabel().orEmpty()
            )
        }
        else -> null
    }

    // Both conditions must hold: an id in the sets still needs to pass the predicates, and a
    // passing id needs a matching set entry.
    if ((ScenarioEntry.isPerUnitPromotion(price.scenarioId) || ScenarioEntry.isPerUnitMixAndMatch(price.scenarioId)) && text != null) {
        ProductCompactSecondaryPriceText(
            stringResource(id = R.string.advanced_details_after_label),
            text,
            TextStyle(color = colorResource(id = R.color.secondary_price_text)),
            colorResource(id = R.color.product_tertiary_text)
        )
    }
}
