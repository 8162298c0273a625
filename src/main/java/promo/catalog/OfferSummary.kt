/*
 * Warning notice on a PromoRecord, typed by WarningType; conditions picks out the product bundles
 * that are image-set sources.
 */
package promo.catalog

import app.image2.ImageBundle
import app.image2.ImageSetSource

interface OfferSummary {
    val id : String?
    val sku: String?
    val category: String
    val products: List<ImageBundle>

    // The products that are image-set sources
    val conditions: List<ImageSetSource>
        get() {
            // Recomputed into a new list on every read; order follows products, and items that are
            // not image-set sources are dropped.
            val filteredConditions = ArrayList<ImageSetSource>()
            for (item in products) {
                if (item is ImageSetSource) {
                    filteredConditions.add(item)
                }
            }
            return filteredConditions
        }
    val title: String?
    val type: WarningType
}
