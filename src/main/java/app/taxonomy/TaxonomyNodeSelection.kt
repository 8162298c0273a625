package app.taxonomy

import taxonomy.TaxonomyNode

/**
 * Represents a selection of a [TaxonomyNode] that has an actual instance and all its metadata.
 *
 * @see     toNodeSelection     On [TaxonomyNode].
 */
interface TaxonomyNodeSelection : TaxonomySelection {
    // region Properties

    /**
     * Gets the actual instance of the selected node.
     */
    val node: TaxonomyNode

    // endregion Properties
}
