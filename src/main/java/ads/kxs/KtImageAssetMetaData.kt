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
        override val action: @Contextual AdLabels,
        override val altText: String,
        override val id: String,
        @SerialName("densities")
        override val imageMetadataList: List<@Contextual ImageVariant>,
        override val revision: Int
    ) : AdCreative
