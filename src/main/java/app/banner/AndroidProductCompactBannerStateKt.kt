/*
 * Builds the default state for a compact product banner in Compose by resolving string, color and
 * drawable resources during composition into lookup maps. Each map has the same six promotion-kind
 * keys, and each key maps to a lambda that reads a ProductInfo's style item or promotion to pick a
 * text, painter or color. AndroidProductCompactBannerState gathers the three maps, the registry
 * styles and a price formatter into a DefaultBannerState, then hands it to the caller's block. The
 * mapping functions call resource lookups, so they must run inside a composition.
 */
package app.banner

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import model2.ValueLabel
import model2.ProductInfo
import model2.PromoItem
import model2.SearchItem
import model2.findStyleItem
import model2.isClearance
import model2.isPriceDrop
import model2.isSale
import model2.asFilterItem
import model2.asPromoItem
import model2.asSearchItem

/**
 * The default block returns its receiver, so with no argument the caller gets the unmodified
 * DefaultBannerState; a block may instead return a copy or any other BannerState.
 */
@Composable
public fun AndroidProductCompactBannerState(
    block: BannerState.DefaultBannerState.() -> BannerState = { this },
): BannerState {
    // backgroundColors receives the color lambdas and dataTypeTooltips the text lambdas, while
    // priceFormatter hands the value, soldBy and unit straight to formatPrice.
    val state = BannerState.DefaultBannerState(
        backgroundColors = defaultBannerTextColorMapping(),
        backgroundImages = defaultBannerImageMapping(),
        discountStyles = PromotionRegistry.discountTypes,
        promotionStyles = PromotionRegistry.promotionTypes,
        dataTypeTooltips = defaultBannerTextMapping(),
        defaultBannerText = { true },
        priceFormatter = { pricePerKilogram, soldBy, unit ->
            pricePerKilogram.formatPrice(soldBy, unit)
        },
    )
    // The block's return value, not state itself, is what the caller receives.
    return state.block()
}

/**
 * Strings are resolved once up front and captured by the lambdas, so the lambdas can be called
 * later outside composition. The formatter parameter is used only by the BuyGetFixedDiscount and
 * BuyGetFixedPrice keys.
 */
@Composable
fun defaultBannerTextMapping(): Map<String, (ProductInfo, (ValueLabel?, String, String) -> String) -> BannerConfig.BannerText?> {
    val saleText = stringResource(BannerLabels.Sale)
    val priceDropText = stringResource(BannerLabels.PriceDrop)
    val clearanceText = stringResource(BannerLabels.Clearance)
    val perKgText = stringResource(BannerLabels.PerKg)
    val getTextText = stringResource(BannerLabels.GetTextText)
    val getTextPercentText = stringResource(BannerLabels.GetTextPercentText)
    return mapOf(
        "FixedDiscount" to { productPrice, _ ->
            productPrice.styles.findStyleItem()?.let {
                // The first matching flag wins in the order sale, price drop, clearance, so a
                // style item that is both sale and clearance shows the sale text. An unmatched
                // style item or a missing one yields null, meaning no banner text.
                when {
                    it.isSale() -> BannerConfig.BannerText(saleText)
                    it.isPriceDrop() -> BannerConfig.BannerText(priceDropText)
                    it.isClearance() -> BannerConfig.BannerText(clearanceText)
                    else -> null
                }
            }
        },
        "FixedPrice" to { productPrice, _ ->
            productPrice.styles.findStyleItem()?.let {
                when {
                    it.isSale() -> BannerConfig.BannerText(saleText)
                    it.isPriceDrop() -> BannerConfig.BannerText(priceDropText)
                    it.isClearance() -> BannerConfig.BannerText(clearanceText)
                    else -> null
                }
            }
        },
        "PercentDiscount" to { productPrice, _ ->
            productPrice.styles.findStyleItem()?.let {
                when {
                    it.isSale() -> BannerConfig.BannerText(saleText)
                    it.isPriceDrop() -> BannerConfig.BannerText(priceDropText)
                    it.isClearance() -> BannerConfig.BannerText(clearanceText)
                    else -> null
                }
            }
        },
        "BuyGetFixedDiscount" to { productPrice, priceFormatter ->
            val filterItem = (productPrice.promotion ?: productPrice.fallbackPromotion)?.asFilterItem()
            // The promotion comes from promotion, or from fallbackPromotion when that is null. If
            // neither converts to a filter item the result is null; otherwise the perKg template
            // gets minQty and the price per kilogram, formatted with "PerUnit" and "Each".
            when {
                filterItem != null -> BannerConfig.BannerText(
                    stringToFormat = perKgText,
                    listOfValues = listOf(
                        filterItem.minQty.toString(),
                        priceFormatter(filterItem.pricePerKilogram, "PerUnit", "Each"),
                    ),
                )

                else -> null
            }
        },
        "BuyGetPercentDiscount" to { productPrice, _ ->
            val promoItem: PromoItem? = (productPrice.promotion ?: productPrice.fallbackPromotion)?.asPromoItem()
            when {
                // This is an exact string comparison on value. Only "100" selects the percent
                // template with two values; for example, value "50" with minQty 2 gives the other
                // template with "2", "50" and the percent.
                promoItem != null -> if (promoItem.value == "100") {
                    BannerConfig.BannerText(
                        stringToFormat = getTextPercentText,
                        listOfValues = listOf(
                            promoItem.minQty.toString(),
                            promoItem.percent.toString(),
                        ),
                    )
                } else {
                    BannerConfig.BannerText(
                        stringToFormat = getTextText,
                        listOfValues = listOf(
                            promoItem.minQty.toString(),
                            promoItem.value,
                            promoItem.percent.toString(),
                        ),
                    )
                }

                else -> null
            }
        },
        "BuyGetFixedPrice" to { productPrice, priceFormatter ->
            val searchItem: SearchItem? = (productPrice.promotion ?: productPrice.fallbackPromotion)?.asSearchItem()
            // This follows the same fallback and template as BuyGetFixedDiscount, but it formats
            // the search item's price instead of a price per kilogram.
            when {
                searchItem != null -> BannerConfig.BannerText(
                    stringToFormat = perKgText,
                    listOfValues = listOf(
                        searchItem.minQty.toString(),
                        priceFormatter(searchItem.price, "PerUnit", "Each"),
                    ),
                )

                else -> null
            }
        },
    )
}

@Composable
fun defaultBannerImageMapping(): Map<String, (ProductInfo) -> Painter> {
    val aisleDiscount = painterResource(Res.drawable.ic_banner_crown)
    val basketDiscount = painterResource(Res.drawable.ic_banner_percent)
    val defaultDiscount = painterResource(Res.drawable.ic_banner_price_tag)
    // Only clearance style items get the percent icon. Sale, price drop, unmatched styles and
    // products with no style item all get the crown.
    return mapOf(
        "FixedDiscount" to { productPrice ->
            productPrice.styles.findStyleItem()?.let {
                // The elvis fallback after let covers a missing style item, so these lambdas
                // always return a painter.
                when {
                    it.isClearance() -> basketDiscount
                    else -> aisleDiscount
                }
            } ?: aisleDiscount
        },
        "FixedPrice" to { productPrice ->
            productPrice.styles.findStyleItem()?.let {
                when {
                    it.isClearance() -> basketDiscount
                    else -> aisleDiscount
                }
            } ?: aisleDiscount
        },
        "PercentDiscount" to { productPrice ->
            productPrice.styles.findStyleItem()?.let {
                when {
                    it.isClearance() -> basketDiscount
                    else -> aisleDiscount
                }
            } ?: aisleDiscount
        },
        "BuyGetFixedDiscount" to { _ ->
            defaultDiscount
        },
        "BuyGetPercentDiscount" to { _ ->
            defaultDiscount
        },
        "BuyGetFixedPrice" to { _ ->
            defaultDiscount
        },
    )
}

/**
 * The colors follow the same flag order as the text mapping, but every miss falls back to the sale
 * color instead of null, so a color is always produced.
 */
@Composable
fun defaultBannerTextColorMapping(): Map<String, (ProductInfo) -> Color> {
    val saleColor = colorResource(ProductDetail.SaleBannerText)
    val priceDropColor = colorResource(ProductDetail.PriceDropText)
    val clearanceColor = colorResource(ProductDetail.ClearanceText)
    return mapOf(
        "FixedDiscount" to { productPrice ->
            productPrice.styles.findStyleItem()?.let {
                when {
                    it.isSale() -> saleColor
                    it.isPriceDrop() -> priceDropColor
                    it.isClearance() -> clearanceColor
                    else -> saleColor
                }
            } ?: saleColor
        },
        "FixedPrice" to { productPrice ->
            productPrice.styles.findStyleItem()?.let {
                when {
                    it.isSale() -> saleColor
                    it.isPriceDrop() -> priceDropColor
                    it.isClearance() -> clearanceColor
                    else -> saleColor
                }
            } ?: saleColor
        },
        "PercentDiscount" to { productPrice ->
            productPrice.styles.findStyleItem()?.let {
                when {
                    it.isSale() -> saleColor
                    it.isPriceDrop() -> priceDropColor
                    it.isClearance() -> clearanceColor
                    else -> saleColor
                }
            } ?: saleColor
        },
        "BuyGetFixedDiscount" to {
            // The BuyGet keys ignore the product and always use the sale color.
            saleColor
        },
        "BuyGetPercentDiscount" to {
            saleColor
        },
        "BuyGetFixedPrice" to {
            saleColor
        },
    )
}
