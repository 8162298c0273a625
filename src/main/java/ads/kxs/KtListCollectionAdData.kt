package ads.kxs

import ads2.AdSection
import ads2.AdVariant
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The wire keys "aid", "aiid", "height" and "width" differ from the property names. Properties can
 * be renamed, but those keys cannot.
 */
@Serializable
@SerialName("com.caltano.framework.ads.data.kxs.KtListCollectionAdData")
data class KtListCollectionAdData(
    @SerialName("aid")
    override val adId: String,
    @SerialName("aiid")
    override val adImpressionId: String,
    override val type: String,
    override val version: String,
    override val placements: List<AdVariant>,
    override val subtitle: String,
    override val title: String,
    @SerialName("height")
    override val heightInPoints: Int,
    @SerialName("width")
    override val widthInPoints: Int,
) : AdSection
