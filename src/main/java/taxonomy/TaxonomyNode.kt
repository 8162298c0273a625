package taxonomy

import app.image.HasImageElements
import app.image.ImageElement

/**
 * A node's image elements are its ads unless an implementation overrides adItems.
 */
interface TaxonomyNode : HasImageElements {
    /**
     * Anchor for the template checks declared as TaxonomyNode.Companion extensions.
     */
    companion object

    /**
     * An id of this node.
     */
    val id: String

    /**
     * A name of this node.
     */
    val name: String

    /**
     * A list of ads associated with this node.
     */
    val ads: List<ImageElement>

    /**
     * The image elements of this node are its ads.
     */
    override val elements: List<ImageElement>
        get() = this.ads

    /**
     * A slug of this node.
     */
    val slug: String

    /**
     * A type of this node.
     */
    val type: String

    /**
     * A list of ids of children of this node.
     */
    val childIds: List<String>

    /**
     * A list of ids of ancestors of this node.
     */
    val ancestorIds: List<String>
}
