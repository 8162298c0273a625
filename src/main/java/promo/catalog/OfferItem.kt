/*
 * An offer item with an id, a SKU and product image bundles; conditions derives the subset of
 * those bundles that are image-set sources.
 */
package promo.catalog

import app.image2.ImageBundle
import app.image2.ImageSetSource

interface OfferItem {
    val id : String
    val sku: String
    val category: String?
    val products: List<ImageBundle>

    // The products that are image-set sources
    val conditions: List<ImageSetSource>
        get() {
            // Builds a fresh list on each read and keeps the order of products; an empty products
            // list gives an empty result.
            val conditionsFiltered = ArrayList<ImageSetSource>()
            for (item in products) {
                if (item is ImageSetSource) {
                    conditionsFiltered.add(item)
                }
            }
            return conditionsFiltered
        }
    val title: String?
    val type: String
    val value: String?
}
