package app.sponsored

import model2.HeroAdSet
import model2.PreviewProduct
import model2.Product
import model2.PromotionDeal
import model2.ScenarioEntry

/**
 * Maps [ProductPage] to [HeroAdSet.HeroAdData]
 */
fun ProductPage.toSummary() = HeroAdSet.HeroAdData(
    bottomAdId = heroBottomAdRef,
    topAdId = heroTopAdRef,
    adList = ads,
    product = productWithOffers.asProduct()
)
/**
 * Identity: a ProductWithOffers already is a Product.
 */
fun ProductWithOffers.asProduct(): Product = this

/**
 * Rebuilds the product with the given mix-and-match list and id in its deal; offers are kept
 * unchanged.
 */
fun ProductWithOffers.withMixAndMatch(
    latestMixAndMatchId: String?,
    mixAndMatchProducts: List<PreviewProduct>
): ProductWithOffers {
    // Updating the MixAndMatchProducts based on latest
    val updatedProduct = Product.ProductData(
        description = this.description ?: "",
        categories = this.categories,
        brand = this.brand,
        code = this.code,
        images = this.images,
        retailerId = this.retailerId,
        keywords = this.keywords,
        name = this.name,
        warnings = this.warnings,
        scenarioEntry = this.scenarioEntry?.let {
            // With no scenarioEntry, both mix-and-match arguments are dropped and the result has
            // none.
            ScenarioEntry.ScenarioEntryData(
                detail = it.detail.run {
                    // Every deal field is copied except the two mix-and-match values, which are
                    // replaced.
                    PromotionDeal.DealData(
                        buyQuantity = buyQuantity,
                        discountPercentStr = discountPercentStr,
                        effectiveDateStr = effectiveDateStr,
                        expirationDateStr = expirationDateStr,
                        getQuantity = getQuantity,
                        modelId = modelId,
                        originalPriceStr = originalPriceStr ?: "0",
                        mixAndMatchProducts = mixAndMatchProducts,
                        quantityLimit = quantityLimit,
                        splitPriceSinglesPriceStr = splitPriceSinglesPriceStr,
                        splitPriceSinglesPriceOverbuyQuantityStr = splitPriceSinglesPriceOverbuyQuantityStr,
                        mixAndMatchRef = latestMixAndMatchId,
                        discountAmountStr = discountAmountStr,
                        specialPriceStr = specialPriceStr,
                        termsAndConditions = termsAndConditions,
                        discountType = discountType,
                        savingsQuantity = savingsQuantity,
                        mustBuyAtLeast = mustBuyAtLeast
                    )
                },
                scenarioId = it.scenarioId,
                tags = it.tags,
                modelId = it.modelId
            )
        },
        details = this.details,
        sku = this.sku,
        summary = this.summary,
        tags = this.tags,
        priceText = this.priceText,
        type = this.type,
        eligibilities = this.eligibilities
    )

    // Wraps the rebuilt product with the original offers, so offers survive the update.
    return ProductWithOffers.Data(updatedProduct, this.offers)
}
