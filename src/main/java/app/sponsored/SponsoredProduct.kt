/*
 * Describes a sponsored product page with hero ads: a display name, an optional rendering
 * template, product summaries, taxonomy details and two lists of taxonomy nodes.
 */
package app.sponsored

import ads2.HeroAdAggregate
import model2.PreviewProduct
import taxonomy.TaxonomyItem
import taxonomy.TaxonomyNode

interface SponsoredProduct : HeroAdAggregate {
    val displayName: String
    val renderingTemplate: String?
    val productSummaries: List<PreviewProduct>
    val details: List<TaxonomyItem<*>>
    val browseSubcategories: List<TaxonomyNode>
    val navOptionsCategories: List<TaxonomyNode>
}
