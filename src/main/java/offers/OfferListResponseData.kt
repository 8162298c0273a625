/*
 * Decodes a GraphQL "offers" array into ElementsHolder.elements. The Json instance needs a
 * contextual serializer for FullOffer.
 */
package offers

import app.coupons.FullOffer
import kotlinx.serialization.Contextual
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * A missing "offers" key gives an empty list rather than null or a failure.
 */
@Serializable
@SerialName("com.acme.platform.feature.offers.graphql.KxsGraphqlOfferListResponseData")
internal data class OfferListResponseData(
    @SerialName("offers")
    override val elements: List<@Contextual FullOffer> = emptyList(),
) : ElementsHolder {
    override fun toString(): String = "KxsGraphqlOfferListResponseData(offers=$elements)"
}
