/*
 * Serializable ImageVariant record. deviceClass and url are stored under the keys "device" and
 * "uri", and density under its own name.
 */
package taxonomy3

import app.image.ImageVariant
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.caltano.framework.taxonomy.data.ksx.KxsImageMeta")
data class KxsImageMeta(
  override val density: String,
  @SerialName("device")
  override val deviceClass: String,
  @SerialName("uri")
  override val url: String
) : ImageVariant
