/*
 * A taxonomy state that holds the available nodes and the selected node's id.
 */
package app.offers5

import taxonomy.TaxonomyNode

data class AvailableTaxonomyNodes(
    val list: List<TaxonomyNode>,
    val selectedId: String
) : TaxonomyState()
