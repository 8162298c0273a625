package app.pricing

import android.content.Context
import app.R
import model2.getRootCategoryId
import taxonomy.TaxonomyNode

fun Context.createTaxonomyTitleResolver(): (String, String?) -> String {
    return { taxonomyNodeId, renderingTemplate ->
        when {
            // The root category check comes first, so the root always gets the home title whatever
            // its template.
            taxonomyNodeId == TaxonomyNode.HOLDER.getRootCategoryId() -> getString(R.string.title_merchandized_home)
            renderingTemplate == "menu" -> getString(R.string.title_menu)
            renderingTemplate == "itemList" -> getString(R.string.title_item_list)
            renderingTemplate == "merchandised" -> getString(R.string.title_merchandised)
            else -> getString(R.string.title_default)
        }
    }
}
