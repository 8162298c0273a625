package app.merchandise

import app.catalog.ListingSummary
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Taxonomy descriptor, serialized as "Taxonomy".
 *
 * @property allowedTypes allowed types.
 * @property displayName human readable display name.
 * @property graph taxonomy nodes.
 * @property id taxonomy descriptor id.
 */
@Serializable
@SerialName("Taxonomy")
public data class Taxonomy(
    override val allowedTypes: List<String>,
    override val displayName: String,
    override val graph: List<TaxonomyNode>,
    override val id: String
) : ListingSummary {

    /**
     * Printing graph expands every node through TaxonomyNode.toString, so this text grows with the
     * number of nodes and their image lists.
     */
    override fun toString(): String =
        "KxsTaxonomy(allowedTypes=$allowedTypes, displayName=$displayName, graph=$graph, id=$id)"
}
