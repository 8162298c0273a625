package ads.kxs

import ads2.AdLayout
import ads2.AdSet
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * When encoded as an AdLayout polymorphically, this serial name is the class discriminator, so
 * renaming it breaks decoding.
 */
@Serializable
@SerialName("com.caltano.framework.ads.data.kxs.KtLayoutCollectionAd")
data class KtLayoutCollectionAd(
    override val heightInPoints : Int,
    override val widthInPoints : Int,
    override val adId: String,
    override val adImpressionId: String,
    override val type: String,
    override val version: String,
    override val placements: List<AdSet>,
    override val subtitle: String
) : AdLayout
