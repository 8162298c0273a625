package taxonomy3

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import app.image.ImageElement
import taxonomy.TaxonomyNode

/**
 * The serializable representation of a taxonomy node.
 *
 * @param children The child node identifiers for this taxonomy entry, if any.
 * @param displayName The display name for this node.
 * @param id The unique identifier for this entry.
 * @param images The images applied to this node, if any.
 * @param parents The parent node identifiers of this node, if any.
 * @param renderingTemplate The template used to display content of this node.
 * @param type The type of this taxonomy node.
 */
@Serializable
@SerialName("com.caltano.framework.taxonomy.data.ksx.KxsTaxonomyNode")
data class KxsTaxonomyNode(
  val children: List<String>,
  val displayName: String,
  override val id: String,
  val images: List<KxsMultiDensityImage>,
  val parents: List<String>,
  val renderingTemplate: String,
  override val type: String,
) : TaxonomyNode {
  // The interface reads these under its own names.
  override val childIds: List<String> get() = children
  override val name: String get() = displayName
  override val ads: List<ImageElement> get() = images
  override val ancestorIds: List<String> get() = parents
  override val slug: String get() = renderingTemplate
}
