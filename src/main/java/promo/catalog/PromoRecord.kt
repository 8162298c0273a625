package promo.catalog

import model2.Eligibility
import app.image2.ImageBundle
import app.image2.ImageSetSource

interface PromoRecord {
    val id: String
    val category: String
    val products: List<ImageBundle>
    val offer: OfferWrapper
    val offerItems: List<OfferItem>
    val name: String
    val description: String
    val sku: String
    val pricingMode: PricingMode
    val tags: List<String>
    val records: List<Eligibility>
    val summary: String

    // The products that are image-set sources
    val conditions: List<ImageSetSource>
        get() {
            // Recomputed on every read, so each access allocates again; keeps products order and
            // is empty when none match.
            val filteredConditions = ArrayList<ImageSetSource>()
            for (item in products) {
                if (item is ImageSetSource) {
                    filteredConditions.add(item)
                }
            }
            return filteredConditions
        }
    val footnote: String
    val summaries: List<OfferSummary>
    /**
     * priority is nullable, so readers must handle it being absent.
     */
    val priority: Int?
    val promotion: PromotionOffer
}
