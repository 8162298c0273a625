package promo.catalog

import model2.Eligibility
import app.image2.ImageSetSource

/**
 * A product record as the wire's "Product" (app.serializers.Product2, its one implementer) names its
 * fields: brand, categories, shortDescription, shortName, unitSize and the optional description and
 * legacyPriceTag.
 */
interface PromoRecord {
    val id: String
    val brand: String?
    val categories: List<String>
    val images: List<ImageSetSource>
    val price: OfferWrapper
    val tags: List<Tag>
    val name: String
    val description: String?
    val shortDescription: String?
    val pricingMode: PricingMode
    val eligibilities: List<Eligibility>
    val shortName: String?

    // The products that are image-set sources
    val conditions: List<ImageSetSource>
        get() {
            // Recomputed on every read, so each access allocates again; keeps products order and
            // is empty when none match.
            val filteredConditions = ArrayList<ImageSetSource>()
            for (item in images) {
                if (item is ImageSetSource) {
                    filteredConditions.add(item)
                }
            }
            return filteredConditions
        }
    val unitSize: String
    val notices: List<OfferSummary>
    /**
     * inventoryQuantity is nullable, so readers must handle it being absent.
     */
    val inventoryQuantity: Int?
    val legacyPriceTag: PromotionOffer?
}
