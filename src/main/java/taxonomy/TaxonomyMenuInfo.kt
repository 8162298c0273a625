package taxonomy

import ads2.HeroAdAggregate

/**
 * A taxonomy menu context.
 */
interface TaxonomyMenuInfo : HeroAdAggregate {
    /**
     * Top-level nodes of the current taxonomy menu context
     */
    val taxonomyNodes: List<TaxonomyNode>

    /**
     * [TaxonomyMenuInfo] creation facade
     */
    companion object {
        /**
         * Creates a [TaxonomyMenuInfo] from a [Taxonomy], the children of a parent node and a hero ad aggregate
         * @param taxonomy the menu's taxonomy
         * @param taxonomyParentNodeId parent node id
         * @param heroBookendedAdAggregate hero ad aggregate for this menu
         * @return [TaxonomyMenuInfo]
         */
        fun create(
            taxonomy: Taxonomy,
            taxonomyParentNodeId: String,
            heroBookendedAdAggregate: HeroAdAggregate,
        ): TaxonomyMenuInfo =
            TaxonomyMenuInfoData(
                taxonomy,
                resolveChildNodes(taxonomy, taxonomyParentNodeId),
                heroBookendedAdAggregate,
            )

        // Keeps the parent's childIds order and drops ids with no node; an unknown parent gives an
        // empty list.
        fun resolveChildNodes(
            taxonomy: Taxonomy,
            taxonomyParentNodeId: String,
        ): List<TaxonomyNode> = taxonomy.findNode(taxonomyParentNodeId)?.let { parentNode ->
            parentNode.childIds.mapNotNull {
                taxonomy.findNode(it)
            }
        }.orEmpty()
    }
}
