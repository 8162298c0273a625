package taxonomy3

import app.image.ImageType
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * KotlinX Serialization version of ImageType.
 *
 * The @Serializable annotation handles encoding/decoding automatically.
 */
@Serializable
@SerialName("com.caltano.framework.taxonomy.data.ksx.KxsImageType")
data class KxsImageType(
    override val description: String,
    override val height: Int,
    // Serialized under the key "type"
    @SerialName("type")
    override val name: String,
    override val width: Int
) : ImageType
