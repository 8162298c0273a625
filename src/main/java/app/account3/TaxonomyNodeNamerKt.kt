/*
 * Maps a taxonomy node id and an optional reference type to a screen name string.
 */
package app.account3

import model2.getBaseTaxonomyId
import model2.getRootCategoryId
import taxonomy.Taxonomy
import taxonomy.TaxonomyNode

fun getTaxonomyNamer(): (String, String?) -> String {
    return TaxonomyNodeNamer
}

private object TaxonomyNodeNamer : (String, String?) -> String {
    override fun invoke(taxonomyNodeId: String, refType: String?): String {
        val itemList = "itemList"
        val merchandised = "merchandised"
        val menu = "menu"
        val homeId = "${Taxonomy.getBaseTaxonomyId()}/${TaxonomyNode.getRootCategoryId()}"

        // The home-id test runs first, so the home node yields DealsHome whatever refType is.
        // Otherwise refType picks the name: for example, "menu" gives ProductCategoryMenu, and a
        // null or unknown refType gives Default.
        return when {
            taxonomyNodeId == homeId -> "DealsHome"
            refType == merchandised -> "CategoryNavigation"
            refType == menu -> "ProductCategoryMenu"
            refType == itemList -> "CategoryDetails"
            else -> "Default"
        }
    }
}
