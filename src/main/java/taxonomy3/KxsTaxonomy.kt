/*
 * Holds a decoded taxonomy and exposes it through the Taxonomy interface, with each override
 * returning one constructor field unchanged.
 */
package taxonomy3

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import taxonomy.Taxonomy

/**
 * KotlinX Serialization version of Taxonomy.
 */
@Serializable
@SerialName("com.caltano.framework.taxonomy.data.ksx.KxsTaxonomy")
data class KxsTaxonomy(
    val allowedTypes: List<String>,
    val displayName: String,
    val graph: List<KxsTaxonomyNode>,
    override val id: String,
) : Taxonomy {

    /**
     * Root node ids come straight from allowedTypes, so the two lists always match.
     */
    override val rootNodeIds: List<String> get() {
        return allowedTypes
    }

    override val taxonomyName: String get() {
        return displayName
    }

    /**
     * Returns the graph list itself, in its decoded order.
     */
    override val nodes: List<KxsTaxonomyNode> get() {
        return graph
    }
}
