package taxonomy

/**
 * A taxonomy represents a hierarchy of browsable menu tree (navigation nodes and their items).
 *
 */
interface Taxonomy {
    /**
     * Left empty so extension functions can be declared on Taxonomy.Companion.
     */
    companion object

    /**
     * A key/id of this taxonomy.
     */
    val id: String

    /**
     * A name of the taxonomy.
     */
    val taxonomyName: String

    /**
     * An id of nodes representing the roots of taxonomy tree.
     */
    val rootNodeIds: List<String>

    /** A list of all nodes in taxonomy. */
    val nodes: List<TaxonomyNode>

    /**
     * Finds a taxonomy node in taxonomy by its id.
     *
     * @param id a taxonomy node id,
     * @return a taxonomy node with this id or null
     */
    fun findNode(id: String): TaxonomyNode? {
        // This is a linear scan; if ids repeat, the first node in the list wins.
        this.nodes.forEach {
            if (it.id == id) {
                return it
            }
        }
        return null
    }

    /**
     * Builds a set of all taxonomy nodes from a certain root of taxonomy subtree including this root node.
     *
     * @param rootTaxonomyNodeId taxonomy node id of a root of a subtree
     * @return a set including this node and all of its descendants.
     */
    fun getSubtreeNodes(rootTaxonomyNodeId: String): Set<TaxonomyNode> {
        val result = mutableSetOf<TaxonomyNode>()

        // An unknown root id yields an empty set.
        collectSubtreeNodes(rootTaxonomyNodeId, result)

        return result
    }

    /**
     * Adds the node with the given id and, recursively, its children to [result];
     * nodes already in [result] are skipped.
     */
    private fun collectSubtreeNodes(id: String, result: MutableSet<TaxonomyNode>) {
        // A child id with no matching node is skipped along with its whole subtree.
        val node = this.findNode(id) ?: return
        // This check means each node is visited once, so cycles or shared children cannot recurse
        // forever.
        if (!result.contains(node)) {
            result.add(node)
            node.childIds.forEach { collectSubtreeNodes(it, result) }
        }
    }
}
