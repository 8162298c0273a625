/*
 * Each check counts a null template as a match; isMerchandised returns exactly what
 * isMerchandisedTemplate returns.
 */
package taxonomy

fun TaxonomyNode.Companion.isMerchandisedTemplate(
    template: String?,
) = template == null || template == "merchandised"

fun TaxonomyNode.Companion.isMerchandised(
    template: String?,
) = template == null || template == "merchandised"

fun TaxonomyNode.Companion.isItemListTemplate(
    template: String?,
) = template == null || template == "itemList"
