/*
 * Helpers over the product model: finding a style entry in a price-info list, rebuilding a product
 * with a refreshed promotion scenario, casting a ValueGroup to its subtypes without throwing, and
 * checking tags by exact code. withUpdatedDorlaVelScenario copies every product field into a new
 * ProductData. It replaces only the deal's products and its mix-and-match id.
 */
package model2

import model2.Product.ProductData
import model2.PromotionDeal.PromotionDealData
import model2.ScenarioEntry.ScenarioEntryData

/**
 * Returns the first entry whose type contains "Style", matched case-sensitively, so "style" is
 * skipped. Returns null when nothing matches or the list is empty.
 */
fun List<LabeledValue>.findStyleItem(): LabeledValue? =
    find { it.type.contains("Style", ignoreCase = false) }

/**
 * The receiver is left unchanged. When its scenario is null, the result's scenario is also null
 * and both arguments go unused.
 */
fun Product.withUpdatedDorlaVelScenario(
    latestMixAndMatchId: String?,
    mixAndMatchProducts: List<PreviewProduct>
): Product {
    // The positional arguments must follow ProductData's constructor order, and a null product id
    // becomes an empty string. The new deal copies every field of the old one except two: products
    // becomes mixAndMatchProducts, and mixAndMatchId becomes latestMixAndMatchId even when that is
    // null. A null original price becomes "0". The scenario's id, tags and model id carry over as
    // they are.
    return ProductData(brand, categories, description, id.orEmpty(), images, linkedProducts, name, notices,
        scenario?.let { entry ->
            ScenarioEntryData(
                PromotionDealData(
                    buyQuantity = entry.detail.buyQuantity,
                    discountPercentStr = entry.detail.discountPercentStr,
                    effectiveDateStr = entry.detail.effectiveDateStr,
                    expirationDateStr = entry.detail.expirationDateStr,
                    getQuantity = entry.detail.getQuantity,
                    modelId = entry.detail.modelId,
                    originalPriceStr = entry.detail.originalPriceStr ?: "0",
                    products = mixAndMatchProducts,
                    quantityLimit = entry.detail.quantityLimit,
                    splitPriceSinglesPriceStr = entry.detail.splitPriceSinglesPriceStr,
                    splitPriceSinglesPriceOverbuyQuantityStr = entry.detail.splitPriceSinglesPriceOverbuyQuantityStr,
                    mixAndMatchId = latestMixAndMatchId,
                    discountAmountStr = entry.detail.discountAmountStr,
                    specialPriceStr = entry.detail.specialPriceStr,
                    termsAndConditions = entry.detail.termsAndConditions,
                    discountType = entry.detail.discountType,
                    savingsQuantity = entry.detail.savingsQuantity,
                    mustBuyAtLeast = entry.detail.mustBuyAtLeast
                ),
                scenarioId = entry.scenarioId,
                tags = entry.tags,
                modelId = entry.modelId,
            )
        },
        productDetails, shortDescription, shortName, soldById, unitSize, tags, inventoryQuantity, eligibilities)
}

/**
 * Each cast returns null when the group is not of that type, or is none, instead of throwing.
 */
fun ValueGroup?.asFilterItem(): FilterItem? = this as? FilterItem
fun ValueGroup?.asSearchItem(): SearchItem? = this as? SearchItem
fun ValueGroup?.asPromoItem(): PromoItem? = this as? PromoItem
fun ValueGroup?.asStyleItem(): StyleItem? = this as? StyleItem
fun ValueGroup?.asPriceItem(): PriceItem? = this as? PriceItem
fun ValueGroup?.asListItem(): TitledItem? = this as? TitledItem
/**
 * An upcast only: Product is already a PreviewProduct, so the same object is returned.
 */
fun Product.asPreviewProduct(): PreviewProduct = this
fun ValueGroup?.asRankedPriceItem(): RankedPriceItem? = this as? RankedPriceItem

/**
 * The clearance, price-drop and sale checks compare exact strings: LabeledValue by code, ProductTag
 * by code.
 */
fun LabeledValue.isClearance(): Boolean = code == "Style/Clearance"
fun ProductTag.isClearanceTag(): Boolean = code == "Style/Clearance"

fun LabeledValue.isPriceDrop(): Boolean = code == "Style/PriceDrop"
fun ProductTag.isPriceDropTag(): Boolean = code == "Style/PriceDrop"

fun LabeledValue.isSale(): Boolean = code == "Style/Sale"
fun ProductTag.isSaleTag(): Boolean = code == "Style/Sale"

/** A price info that puts the product on sale (the list's price rows ask): the sale style. */
fun LabeledValue.isOnSale(): Boolean = isSale()
