/*
 * Serializable search response that carries two optional hero ad slots and a list of full offers,
 * all empty by default. The HeroAdAggregate behaviour is delegated to an object built once at
 * construction from the bottom and top slots, in that order. Equality and hashing use only the
 * three properties.
 */
package offers

import app.ads5.AdSet
import app.ads5.HeroAdAggregate
import app.coupons.FullOffer
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.caltano.platform.feature.offers.graphql.KxsGraphqlSearchOffersResponseData")
class SearchOffersResponse(
    val heroBottomAd: AdSet? = null,
    val heroTopAd: AdSet? = null,
    override val offers: List<FullOffer> = listOf(),
) : OfferProvider, HeroAdAggregate by HeroAdAggregate.fromSlots(heroBottomAd, heroTopAd) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SearchOffersResponse) return false

        if (heroBottomAd != other.heroBottomAd) return false
        if (heroTopAd != other.heroTopAd) return false
        if (offers != other.offers) return false

        return true
    }

    override fun hashCode(): Int {
        // With both slots null and no offers, the result is 31*(31*0+0)+1 = 1, the empty list's
        // hash.
        var result = heroBottomAd?.hashCode() ?: 0
        result = 31 * result + (heroTopAd?.hashCode() ?: 0)
        result = 31 * result + offers.hashCode()
        return result
    }

    override fun toString(): String {
        return "KxsGraphqlSearchOffersResponseData(heroBottomAd=$heroBottomAd, heroTopAd=$heroTopAd, offers=$offers)"
    }
}
