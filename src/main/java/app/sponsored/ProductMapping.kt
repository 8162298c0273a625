/*
 * Converts product pages and product-with-offers values into the model types used for hero ads,
 * and rebuilds a product with new mix-and-match data. toSummary takes the hero ad references and
 * ads from a page and passes the product through asProduct, which only upcasts it. withMixAndMatch
 * copies the product's listed fields into a new ProductData and replaces only the deal's products
 * and mix-and-match id inside the price. It then wraps the result again with the original offers.
 */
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
 * No copy or conversion happens; the same object is returned, typed as Product.
 */
fun ProductWithOffers.asProduct(): Product = this

fun ProductWithOffers.withMixAndMatch(
    latestMixAndMatchId: String?,
    mixAndMatchProducts: List<PreviewProduct>
): ProductWithOffers {
    // Updating the MixAndMatchProducts based on latest
    val updatedProduct = Product.ProductData(
        description = this.description,
        categories = this.categories,
        brand = this.brand,
        id = this.id,
        images = this.images,
        soldById = this.soldById,
        linkedProducts = this.linkedProducts,
        name = this.name,
        notices = this.notices,
        price = this.price?.let {
            // Runs only when a price exists; a null price stays null, and the mix-and-match
            // arguments are then discarded.
            ScenarioEntry.ScenarioEntryData(
                detail = it.detail.run {
                    // Each deal field is copied from the existing detail except products and
                    // mixAndMatchId, which take the arguments; a null latestMixAndMatchId clears
                    // the id.
                    PromotionDeal.PromotionDealData(
                        buyQuantity = buyQuantity,
                        discountPercentStr = discountPercentStr,
                        effectiveDateStr = effectiveDateStr,
                        expirationDateStr = expirationDateStr,
                        getQuantity = getQuantity,
                        modelId = modelId,
                        originalPriceStr = originalPriceStr,
                        products = mixAndMatchProducts,
                        quantityLimit = quantityLimit,
                        splitPriceSinglesPriceStr = splitPriceSinglesPriceStr,
                        splitPriceSinglesPriceOverbuyQuantityStr = splitPriceSinglesPriceOverbuyQuantityStr,
                        mixAndMatchId = latestMixAndMatchId,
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
        productDetails = this.productDetails,
        shortName = this.shortName,
        shortDescription = this.shortDescription,
        tags = this.tags,
        unitSize = this.unitSize,
        inventoryQuantity = this.inventoryQuantity,
        eligibilities = this.eligibilities
    )

    // The offers pass through unchanged from the receiver.
    return ProductWithOffers.Data(updatedProduct, this.offers)
}
