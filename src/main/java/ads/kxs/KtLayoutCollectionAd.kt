package ads.kxs

import ads2.AdList
import ads2.AdSet
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * When encoded as an AdList polymorphically, this serial name is the class discriminator, so
 * renaming it breaks decoding.
 */
@Serializable
@SerialName("com.caltano.framework.ads.data.kxs.KtLayoutCollectionAd")
data class KtLayoutCollectionAd(
    val heightInPoints : Int,
    val widthInPoints : Int,
    override val adId: String,
    val adImpressionId: String,
    override val type: String,
    val version: String,
    val placements: List<AdSet>,
    val subtitle: String
) : AdList {
    override val slotName: String get() = adImpressionId
    override val source: String get() = version
    override val designHeight: Int get() = heightInPoints
    override val designWidth: Int get() = widthInPoints
    override val sets: List<AdSet> get() = placements
    override val groupId: String get() = subtitle
}
