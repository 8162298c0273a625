package app.merchandise

import app.catalog.ProductDetails
import app.image2.ImageSetSource
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Taxonomy node, serialized as "TaxonomyNode".
 *
 * @property children child node identifiers.
 * @property displayName node display name.
 * @property id node id.
 * @property images node images.
 * @property parents parent node identifiers.
 * @property renderingTemplate rendering template.
 * @property type node type.
 */
@Serializable
@SerialName("TaxonomyNode")
public data class TaxonomyNode(
    override val children: List<String>,
    override val displayName: String,
    override val id: String,
    override val images: List<ImageSetSource>,
    override val parents: List<String>,
    override val renderingTemplate: String,
    override val type: String
) : ProductDetails {

    /**
     * Lists every constructor property in declaration order under a "Kxs" prefix rather than the
     * "TaxonomyNode" serial name; images print through each element's own toString.
     */
    override fun toString(): String =
        "KxsTaxonomyNode(children=$children, displayName=$displayName, id=$id, images=$images" +
            ", parents=$parents, renderingTemplate=$renderingTemplate, type=$type)"
}
