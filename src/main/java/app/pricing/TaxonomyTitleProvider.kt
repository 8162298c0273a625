/*
 * Returns a lambda that maps a taxonomy node id and an optional template name to a localized
 * screen title.
 */
package app.pricing

import android.content.Context
import model2.BASE_MERCHANDIZED_NODE_ID
import sysnify.com.luckyrelationshop.R
import taxonomy.TaxonomyNode

fun Context.createTaxonomyTitleResolver(): (String, String?) -> String {
    return { taxonomyNodeId, renderingTemplate ->
        when {
            taxonomyNodeId == TaxonomyNode.BASE_MERCHANDIZED_NODE_ID -> getString(R.string.title_merchandized_home)
            renderingTemplate == "menu" -> getString(R.string.title_menu)
            renderingTemplate == "itemList" -> getString(R.string.title_item_list)
            renderingTemplate == "merchandised" -> getString(R.string.title_merchandised)
            else -> getString(R.string.title_default)
        }
    }
}
