/*
 * Hero ad aggregate that adds a display name, optional template, category previews and browse and
 * nav taxonomy nodes.
 */
package app.offers4

import ads2.HeroAdAggregate
import taxonomy.TaxonomyNode

interface OfferDetails : HeroAdAggregate {
    val displayName: String

    val renderingTemplate: String?

    val categoryPreviews: List<CategoryPage>

    val browseSubcategories: List<TaxonomyNode>

    val navOptionsCategories: List<TaxonomyNode>
}
