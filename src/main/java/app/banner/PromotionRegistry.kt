package app.banner

import app.banner.BannerConfig.BannerText
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import model2.ProductDetails
import model2.ProductInfo
import model2.ValueLabel
import model2.asFilterItem
import model2.asPromoItem
import model2.asSearchItem
import model2.findStyleItem
import model2.isClearance
import model2.isPriceDrop
import model2.isSale

// Promotion type lists and lookups keyed by promotion type.
// The price calculators pick a value from the product's clearance state;
// the badge formatters build the banner text shown for a promotion.

private val discountTypes = listOf(
    "FixedDiscount",
    "FixedPrice",
    "PercentDiscount",
    "BuyGetFixedDiscount",
    "BuyGetPercentDiscount",
    "BuyGetFixedPrice"
)

/**
 * None of these keys appear in the calculator or formatter maps, so looking them up there returns
 * null.
 */
private val promotionTypes = listOf(
    "MixAndMatch",
    "Promotion",
    "Regular"
)

/**
 * SplitPriceFixedPrice has a calculator here but is absent from discountTypes and badgeFormatters,
 * so a badge lookup for it returns null.
 */
private val priceCalculators = mapOf(
    "FixedDiscount" to FixedDiscountPriceCalculator,
    "FixedPrice" to FixedPricePriceCalculator,
    "PercentDiscount" to PercentDiscountPriceCalculator,
    "SplitPriceFixedPrice" to SplitPriceFixedPriceCalculator,
    "BuyGetFixedDiscount" to BuyGetFixedDiscountPriceCalculator,
    "BuyGetPercentDiscount" to BuyGetPercentDiscountPriceCalculator,
    "BuyGetFixedPrice" to BuyGetFixedPriceCalculator
)

/**
 * Keys must match the priceCalculators spelling exactly; Map lookup is case-sensitive and an
 * unknown type yields null rather than a formatter.
 */
private val badgeFormatters = mapOf(
    "FixedDiscount" to FixedDiscountBadgeFormatter,
    "FixedPrice" to FixedPriceBadgeFormatter,
    "PercentDiscount" to PercentDiscountBadgeFormatter,
    "BuyGetFixedDiscount" to BuyGetFixedDiscountLabelFormatter,
    "BuyGetPercentDiscount" to BuyGetPercentDiscountLabelFormatter,
    "BuyGetFixedPrice" to BuyGetFixedPriceLabelFormatter
)

/**
 * Typed with Painter rather than Color, unlike priceCalculators; every lookup in it returns null.
 */
private val emptyPriceCalculators = emptyMap<String, (ProductDetails) -> Painter>()


fun getEmptyPriceCalculatorsMap(): Map<String, (ProductDetails) -> Painter> = emptyPriceCalculators

/**
 * Exposed through the read-only Map type, so callers cannot add or replace calculators through
 * this reference.
 */
fun getPriceCalculatorsMap(): Map<String, (ProductDetails) -> Color> = priceCalculators

fun getBadgeFormattersMap(): Map<String, (ProductInfo, (ValueLabel, String, String) -> String) -> BannerConfig.BannerText?> = badgeFormatters

fun getPromotionTypesList(): List<String> = promotionTypes

fun getDiscountTypesList(): List<String> = discountTypes


/**
 * Fixed discount promotions: clearance items get the clearance value, all others the default value.
 */
private object FixedDiscountPriceCalculator : (ProductDetails) -> Color {
    override operator fun invoke(productPrice: ProductDetails): Color {
        return calculatePrice(productPrice)
    }

    private fun calculatePrice(productPrice: ProductDetails): Color {
        // A null style item takes the same default branch as a non-clearance item, so a missing
        // item never throws here.
        val findStyleItem = productPrice.priceInfo.findStyleItem()
        return findStyleItem?.let {
            when {
                it.isClearance() -> Color.Black
                else -> Color.White
            }
        } ?: Color.White
    }
}

/**
 * Fixed price promotions: clearance items get the clearance value, all others the default value.
 */
private object FixedPricePriceCalculator : (ProductDetails) -> Color {
    override operator fun invoke(productPrice: ProductDetails): Color {
        return calculatePrice(productPrice)
    }

    private fun calculatePrice(productPrice: ProductDetails): Color {
        val findStyleItem = productPrice.priceInfo.findStyleItem()
        return findStyleItem?.let {
            when {
                it.isClearance() -> Color.Black
                else -> Color.White
            }
        } ?: Color.White
    }
}

/**
 * Percent discount promotions: clearance items get the clearance value, all others the default value.
 */
private object PercentDiscountPriceCalculator : (ProductDetails) -> Color {
    override operator fun invoke(productPrice: ProductDetails): Color {
        return calculatePrice(productPrice)
    }

    private fun calculatePrice(productPrice: ProductDetails): Color {
        val findStyleItem = productPrice.priceInfo.findStyleItem()
        return findStyleItem?.let {
            when {
                it.isClearance() -> Color.Black
                else -> Color.White
            }
        } ?: Color.White
    }
}

/**
 * Split price fixed price promotions always get the default value.
 */
private object SplitPriceFixedPriceCalculator : (ProductDetails) -> Color {
    override operator fun invoke(productPrice: ProductDetails): Color {
        return calculatePrice(productPrice)
    }

    private fun calculatePrice(productPrice: ProductDetails): Color {
        // The product is ignored, so the result is the same for every product of this type.
        return Color.White
    }
}

/**
 * Buy X get Y fixed discount promotions always get the default value.
 */
private object BuyGetFixedDiscountPriceCalculator : (ProductDetails) -> Color {
    override operator fun invoke(productPrice: ProductDetails): Color {
        return calculatePrice(productPrice)
    }

    private fun calculatePrice(productPrice: ProductDetails): Color {
        return Color.White
    }
}

/**
 * Buy X get Y percent discount promotions always get the default value.
 */
private object BuyGetPercentDiscountPriceCalculator : (ProductDetails) -> Color {
    override operator fun invoke(productPrice: ProductDetails): Color {
        return calculatePrice(productPrice)
    }

    private fun calculatePrice(productPrice: ProductDetails): Color {
        return Color.White
    }
}

/**
 * Buy X get Y fixed price promotions always get the default value.
 */
private object BuyGetFixedPriceCalculator : (ProductDetails) -> Color {
    override operator fun invoke(productPrice: ProductDetails): Color {
        return calculatePrice(productPrice)
    }

    private fun calculatePrice(productPrice: ProductDetails): Color {
        return Color.White
    }
}

/**
 * Formats badge text for fixed discount promotions.
 */
private object FixedDiscountBadgeFormatter : (ProductInfo, (ValueLabel, String, String) -> String) -> BannerText? {
    override operator fun invoke(productPrice: ProductInfo, priceFormatter: (ValueLabel, String, String) -> String): BannerText? {
        val findStyleItem = productPrice.priceInfo.findStyleItem()
        return findStyleItem?.let {
            // Order sets precedence: an item that is both on sale and clearance shows "Sale!", and
            // one with none of the three flags gets no badge.
            when {
                it.isSale() -> BannerText("Sale!")
                it.isPriceDrop() -> BannerText("Price Drop!")
                it.isClearance() -> BannerText("CLEARANCE")
                else -> null
            }
        }
    }
}

/**
 * Formats badge text for fixed price promotions.
 */
private object FixedPriceBadgeFormatter : (ProductInfo, (ValueLabel, String, String) -> String) -> BannerText? {
    override operator fun invoke(productPrice: ProductInfo, priceFormatter: (ValueLabel, String, String) -> String): BannerText? {
        val findStyleItem = productPrice.priceInfo.findStyleItem()
        return findStyleItem?.let {
            when {
                it.isSale() -> BannerText("Sale!")
                it.isPriceDrop() -> BannerText("Price Drop!")
                it.isClearance() -> BannerText("CLEARANCE")
                else -> null
            }
        }
    }
}

/**
 * Formats badge text for percent discount promotions.
 */
private object PercentDiscountBadgeFormatter : (ProductInfo, (ValueLabel, String, String) -> String) -> BannerText? {
    override operator fun invoke(productPrice: ProductInfo, priceFormatter: (ValueLabel, String, String) -> String): BannerText? {
        val findStyleItem = productPrice.priceInfo.findStyleItem()
        return findStyleItem?.let {
            when {
                it.isSale() -> BannerText("Sale!")
                it.isPriceDrop() -> BannerText("Price Drop!")
                it.isClearance() -> BannerText("CLEARANCE")
                else -> null
            }
        }
    }
}

/**
 * Formats badge text for buy X get Y fixed discount promotions.
 */
private object BuyGetFixedDiscountLabelFormatter : (ProductInfo, (ValueLabel, String, String) -> String) -> BannerText? {
    override operator fun invoke(productPrice: ProductInfo, priceFormatter: (ValueLabel, String, String) -> String): BannerText? {
        // The fallback group is read only when the primary group is null.
        val valueGroup = productPrice.promotionPrice ?: productPrice.basePrice
        // A null from asFilterItem means no badge. Once formatted, buy quantity 3 and a discount
        // rendered as "$2" read "BUY 3 SAVE $2"; "\$" keeps Kotlin from treating the placeholder
        // as a template.
        return valueGroup?.asFilterItem()?.let { filterItem ->
            BannerText(
                "BUY %1\$s SAVE %2\$s",
                listOf(
                    filterItem.maxItems.toString(),
                    priceFormatter(filterItem.styleLink, "PerUnit", "Each")
                )
            )
        }
    }
}

/**
 * Formats badge text for buy X get Y percent discount promotions.
 */
private object BuyGetPercentDiscountLabelFormatter : (ProductInfo, (ValueLabel, String, String) -> String) -> BannerText? {
    override operator fun invoke(productPrice: ProductInfo, priceFormatter: (ValueLabel, String, String) -> String): BannerText? {
        val valueGroup = productPrice.promotionPrice ?: productPrice.basePrice
        return valueGroup?.asPromoItem()?.let { promoItem ->
            when (promoItem.title) {
                "100" -> BannerText(
                    "BUY %1\$s\nGET %2\$s FREE",
                    listOf(
                        promoItem.maxItems.toString(),
                        promoItem.sortOrder.toString()
                    )
                )

                else -> BannerText(
                    "BUY %1\$s\nGET %3\$s %2\$s%% off",
                    listOf(
                        promoItem.maxItems.toString(),
                        promoItem.title,
                        promoItem.sortOrder.toString()
                    )
                )
            }
        }
    }
}

/**
 * Formats badge text for buy X get Y fixed price promotions.
 */
private object BuyGetFixedPriceLabelFormatter : (ProductInfo, (ValueLabel, String, String) -> String) -> BannerText? {
    override operator fun invoke(productPrice: ProductInfo, priceFormatter: (ValueLabel, String, String) -> String): BannerText? {
        val valueGroup = productPrice.promotionPrice ?: productPrice.basePrice
        // Unlike the other label formatters, a null group is handled here before asSearchItem is
        // called.
        return valueGroup?.let {
            // Buy 2, reward 1 and a price rendered as "$5" read "BUY 2", then "GET 1 for $5" on
            // the next line.
            it.asSearchItem()?.let { searchItem ->
                BannerText(
                    "BUY %1\$s\nGET %3\$s for %2\$s",
                    listOf(
                        searchItem.maxItems.toString(),
                        priceFormatter(searchItem.priceRange, "PerUnit", "Each"),
                        searchItem.sortOrder.toString()
                    )
                )
            }
        }
    }
}

/** The registry's lists and maps under the names that BannerConfig's and the compose state's defaults read. */
object PromotionRegistry {
    val discountTypes: List<String> get() = getDiscountTypesList()
    val promotionTypes: List<String> get() = getPromotionTypesList()
    val priceCalculators: Map<String, (ProductDetails) -> Color> get() = getPriceCalculatorsMap()
    val badgeFormatters get() = getBadgeFormattersMap()
    val emptyPriceCalculators: Map<String, (ProductDetails) -> Painter> get() = getEmptyPriceCalculatorsMap()
}
