/*
 * Serializable grid item that presents its offer ids as TaggedOffer tags.
 */
package app.talrotor.serializers

import app.sponsored.TaggedOffer
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.caltano.bridge.talrotor.data.kxs.KxsSLPOfferGridItem")
internal data class KxsSLPOfferGridItem(
    private val offerIds: List<String>,
    override val title: String?,
) : SlpItem, TaggedOffer {
    /**
     * Returns the stored list as is, keeping its order and any duplicates.
     */
    override val tags: List<String> get() = offerIds
}
