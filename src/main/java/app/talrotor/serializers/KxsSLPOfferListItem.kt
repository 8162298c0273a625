/*
 * Serializable list item that holds offer ids but presents them as TaggedProduct tags, not
 * TaggedOffer.
 */
package app.talrotor.serializers

import app.sponsored.TaggedProduct
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.caltano.bridge.talrotor.data.kxs.KxsSLPOfferListItem")
internal data class KxsSLPOfferListItem(
    private val offerIds: List<String>,
    override val title: String?,
) : SlpItem, TaggedProduct {
    /**
     * Same list as offerIds, so order and duplicates are kept.
     */
    override val tags: List<String> get() = offerIds
}
