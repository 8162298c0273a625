/*
 * Finds a node's children by id. An unknown node gives an empty list, and child ids that don't
 * resolve are skipped.
 */
package app.offers5

import taxonomy.Taxonomy
import taxonomy.TaxonomyNode

fun Taxonomy.childTaxonomyNodes(taxonomyNodeId: String): List<TaxonomyNode> =
    this.findNode(taxonomyNodeId)
        ?.childIds
        ?.mapNotNull { this.findNode(it) }
        ?: emptyList()
