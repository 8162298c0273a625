package app.taxonomy

import taxonomy.TaxonomyNode

/**
 * Default implementation of a [TaxonomySelection] for an actual [TaxonomyNode].
 */
@JvmInline
internal value class TaxonomySelectionByNodeImpl(
    override val node: TaxonomyNode
) : TaxonomyNodeSelection {

    // region Derived (overrides)

    /**
     * Gets the ID of the selected node.
     */
    override val id: String
        get() {
            // Read from the node on every access, so the selection always reports the node's
            // current id.
            return node.id
        }

    /**
     * Gets the type of the [TaxonomyNode] represented by [id].
     */
    override val type: String
        get() {
            // Also delegates; nothing is cached.
            return node.type
        }

    // endregion Derived (overrides)
}
