package offers

import ads.AdsContainer
import app.coupons.FullOffer
import kotlinx.serialization.Contextual
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * lanvoVikPage has no default, so decoding fails without it. Absent rankedOffers stays null,
 * not an empty list.
 */
@Serializable
@SerialName("com.acme.platform.feature.offers.graphql.KxsGraphqlOffersLanvoVikPageResponseData")
internal data class LanvoVikPageResponseData(
    @SerialName("lanvoVikPage")
    override val landingPage: @Contextual AdsContainer,
    @SerialName("rankedOffers")
    override val items: List<@Contextual FullOffer>? = null,
) : OfferCatalog {
    override fun toString(): String =
        "KxsGraphqlOffersLanvoVikPageResponseData(lanvoVikPage=$landingPage, rankedOffers=$items)"
}
