package taxonomy

/**
 * What a category query asks for, by the node's rendering template: an item list shows products,
 * a merchandised page shows category previews and promotions. A null template asks for all.
 */
fun TaxonomyNode.Companion.requiresCategoryPreviews(template: String?) = isMerchandisedTemplate(template)

fun TaxonomyNode.Companion.requiresProducts(template: String?) = isItemListTemplate(template)

fun TaxonomyNode.Companion.requiresPromotions(template: String?) = isMerchandisedTemplate(template)
