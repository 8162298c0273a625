/*
 * A product group with its image bundles, price wrapper, offer items, tags and eligibility
 * records, plus an optional promotion; conditions filters the bundles down to image-set sources.
 */
package promo.catalog

import model2.Eligibility
import app.image2.ImageBundle
import app.image2.ImageSetSource

interface ProductGroup {
    val key : String
    val count: Int
    val products: List<ImageBundle>
    val offer: OfferWrapper
    val offerItems: List<OfferItem>
    val title: String
    val type: String
    val displayName : String?
    val slug : String?
    val tags: List<String>
    val records: List<Eligibility>

    // The products that are image-set sources
    val conditions: List<ImageSetSource>
        get() {
            // A new list on each read; when no product is an image-set source it returns an empty
            // list, never null.
            val filteredConditions = ArrayList<ImageSetSource>()
            for (item in products) {
                if (item is ImageSetSource) {
                    filteredConditions.add(item)
                }
            }
            return filteredConditions
        }
    val promotion: PromotionOffer?
}
