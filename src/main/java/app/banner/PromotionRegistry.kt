package app.banner

import app.banner.BannerConfig.BannerText
import h1.e0_2
import k1.d_2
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
 * Typed with d_2 rather than e0_2, unlike priceCalculators; every lookup in it returns null.
 */
private val emptyPriceCalculators = emptyMap<String, (ProductDetails) -> d_2>()


fun getEmptyPriceCalculatorsMap(): Map<String, (ProductDetails) -> d_2> = emptyPriceCalculators

/**
 * Exposed through the read-only Map type, so callers cannot add or replace calculators through
 * this reference.
 */
fun getPriceCalculatorsMap(): Map<String, (ProductDetails) -> e0_2> = priceCalculators

fun getBadgeFormattersMap(): Map<String, (ProductInfo, (ValueLabel, String, String) -> String) -> BannerConfig.BannerText?> = badgeFormatters

fun getPromotionTypesList(): List<String> = promotionTypes

fun getDiscountTypesList(): List<String> = discountTypes


/**
 * Fixed discount promotions: clearance items get the clearance value, all others the default value.
 */
private object FixedDiscountPriceCalculator : (ProductDetails) -> e0_2 {
    override operator fun invoke(productPrice: ProductDetails): e0_2 {
        return calculatePrice(productPrice)
    }

    private fun calculatePrice(productPrice: ProductDetails): e0_2 {
        // A null style item takes the same default branch as a non-clearance item, so a missing
        // item never throws here.
        val findStyleItem = findStyleItem(productPrice.getStyleItems())
        return findStyleItem?.let {
            when {
                isClearance(it) -> e0_2.b.k()
                else -> e0_2.b.g()
            }
        } ?: e0_2.b.g()
    }
}

/**
 * Fixed price promotions: clearance items get the clearance value, all others the default value.
 */
private object FixedPricePriceCalculator : (ProductDetails) -> e0_2 {
    override operator fun invoke(productPrice: ProductDetails): e0_2 {
        return calculatePrice(productPrice)
    }

    private fun calculatePrice(productPrice: ProductDetails): e0_2 {
        val findStyleItem = findStyleItem(productPrice.getStyleItems())
        return findStyleItem?.let {
            when {
                isClearance(it) -> e0_2.b.k()
                else -> e0_2.b.g()
            }
        } ?: e0_2.b.g()
    }
}

/**
 * Percent discount promotions: clearance items get the clearance value, all others the default value.
 */
private object PercentDiscountPriceCalculator : (ProductDetails) -> e0_2 {
    override operator fun invoke(productPrice: ProductDetails): e0_2 {
        return calculatePrice(productPrice)
    }

    private fun calculatePrice(productPrice: ProductDetails): e0_2 {
        val findStyleItem = findStyleItem(productPrice.getStyleItems())
        return findStyleItem?.let {
            when {
                isClearance(it) -> e0_2.b.k()
                else -> e0_2.b.g()
            }
        } ?: e0_2.b.g()
    }
}

/**
 * Split price fixed price promotions always get the default value.
 */
private object SplitPriceFixedPriceCalculator : (ProductDetails) -> e0_2 {
    override operator fun invoke(productPrice: ProductDetails): e0_2 {
        return calculatePrice(productPrice)
    }

    private fun calculatePrice(productPrice: ProductDetails): e0_2 {
        // The product is ignored, so the result is the same for every product of this type.
        return e0_2.b.g()
    }
}

/**
 * Buy X get Y fixed discount promotions always get the default value.
 */
private object BuyGetFixedDiscountPriceCalculator : (ProductDetails) -> e0_2 {
    override operator fun invoke(productPrice: ProductDetails): e0_2 {
        return calculatePrice(productPrice)
    }

    private fun calculatePrice(productPrice: ProductDetails): e0_2 {
        return e0_2.b.g()
    }
}

/**
 * Buy X get Y percent discount promotions always get the default value.
 */
private object BuyGetPercentDiscountPriceCalculator : (ProductDetails) -> e0_2 {
    override operator fun invoke(productPrice: ProductDetails): e0_2 {
        return calculatePrice(productPrice)
    }

    private fun calculatePrice(productPrice: ProductDetails): e0_2 {
        return e0_2.b.g()
    }
}

/**
 * Buy X get Y fixed price promotions always get the default value.
 */
private object BuyGetFixedPriceCalculator : (ProductDetails) -> e0_2 {
    override operator fun invoke(productPrice: ProductDetails): e0_2 {
        return calculatePrice(productPrice)
    }

    private fun calculatePrice(productPrice: ProductDetails): e0_2 {
        return e0_2.b.g()
    }
}

/**
 * Formats badge text for fixed discount promotions.
 */
private object FixedDiscountBadgeFormatter : (ProductInfo, (ValueLabel, String, String) -> String) -> BannerText? {
    override operator fun invoke(productPrice: ProductInfo, priceFormatter: (ValueLabel, String, String) -> String): BannerText? {
        val findStyleItem = findStyleItem(productPrice.getStyleItems())
        return findStyleItem?.let {
            // Order sets precedence: an item that is both on sale and clearance shows "Sale!", and
            // one with none of the three flags gets no badge.
            when {
                isSale(it) -> BannerText("Sale!")
                isPriceDrop(it) -> BannerText("Price Drop!")
                isClearance(it) -> BannerText("CLEARANCE")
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
        val findStyleItem = findStyleItem(productPrice.getStyleItems())
        return findStyleItem?.let {
            when {
                isSale(it) -> BannerText("Sale!")
                isPriceDrop(it) -> BannerText("Price Drop!")
                isClearance(it) -> BannerText("CLEARANCE")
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
        val findStyleItem = findStyleItem(productPrice.getStyleItems())
        return findStyleItem?.let {
            when {
                isSale(it) -> BannerText("Sale!")
                isPriceDrop(it) -> BannerText("Price Drop!")
                isClearance(it) -> BannerText("CLEARANCE")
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
        val valueGroup = productPrice.getValueGroup() ?: productPrice.getFallbackValueGroup()
        // A null from asFilterItem means no badge. Once formatted, buy quantity 3 and a discount
        // rendered as "$2" read "BUY 3 SAVE $2"; "\$" keeps Kotlin from treating the placeholder
        // as a template.
        return asFilterItem(valueGroup)?.let { filterItem ->
            BannerText(
                "BUY %1\$s SAVE %2\$s",
                listOf(
                    filterItem.getBuyQuantity().toString(),
                    priceFormatter(filterItem.getDiscount(), "PerUnit", "Each")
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
        val valueGroup = productPrice.getValueGroup() ?: productPrice.getFallbackValueGroup()
        return asPromoItem(valueGroup)?.let { promoItem ->
            when (promoItem.getPercentOff()) {
                "100" -> BannerText(
                    "BUY %1\$s\nGET %2\$s FREE",
                    listOf(
                        promoItem.getBuyQuantity().toString(),
                        promoItem.getRewardQuantity().toString()
                    )
                )

                else -> BannerText(
                    "BUY %1\$s\nGET %3\$s %2\$s%% off",
                    listOf(
                        promoItem.getBuyQuantity().toString(),
                        promoItem.getPercentOff(),
                        promoItem.getRewardQuantity().toString()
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
        val valueGroup = productPrice.getValueGroup() ?: productPrice.getFallbackValueGroup()
        // Unlike the other label formatters, a null group is handled here before asSearchItem is
        // called.
        return valueGroup?.let {
            // Buy 2, reward 1 and a price rendered as "$5" read "BUY 2", then "GET 1 for $5" on
            // the next line.
            asSearchItem(it)?.let { searchItem ->
                BannerText(
                    "BUY %1\$s\nGET %3\$s for %2\$s",
                    listOf(
                        searchItem.getBuyQuantity().toString(),
                        priceFormatter(searchItem.getPrice(), "PerUnit", "Each"),
                        searchItem.getRewardQuantity().toString()
                    )
                )
            }
        }
    }
}
