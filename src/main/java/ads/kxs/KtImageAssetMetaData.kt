/*
 * Describes one image creative for kotlinx serialization and serves it through AdCreative by
 * forwarding each override to a stored field. AdLabels and each ImageVariant are contextual, so
 * their serializers must be registered in the module used for decoding, and the variant list is
 * read from the "densities" key.
 */
package ads.kxs

import ads2.AdCreative
import ads2.AdLabels
import app.image.ImageVariant
import kotlinx.serialization.Contextual
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

    /**
     * Implementation of [AdCreative] for the Image Ad format, with its image variants
     * listed in [imageMetadataList].
     */
    @Serializable
    @SerialName("com.caltano.framework.ads.data.kxs.KtImageAssetMetaData")
    data class KtImageAssetMetaData(
        val action: @Contextual AdLabels,
        val altText: String,
        override val id: String,
        @SerialName("densities")
        val imageMetadataList: List<@Contextual ImageVariant>,
        val revision: Int
    ) : AdCreative {
        override val labels: AdLabels get() = action
        override val imageUrl: String get() = altText
        override val variants: List<ImageVariant> get() = imageMetadataList
        override val priority: Int get() = revision
    }
