/*
 * A feed's id, template, ad slots, preview products, category previews, taxonomy nodes and root
 * nodes, plus HeroAdAggregate's members.
 */
package model2

import ads2.HeroAdAggregate
import taxonomy.TaxonomyNode

interface ProductFeed : HeroAdAggregate {
    val feedId: String
    val slots: List<AdSlot>
    val template: String
    val previewProducts: List<PreviewProduct>
    val categoryPreviews: List<CategoryPreview>
    val taxonomyNodes: List<TaxonomyNode>
    val rootNodes: List<TaxonomyNode>
}
