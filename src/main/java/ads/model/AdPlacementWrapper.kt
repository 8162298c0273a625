/*
 * Presents a GraphQL ad-with-placement as an AdPlacement, passing the placement id and position
 * straight through and converting the nested ad for identity.
 */
package ads.model

import com.caltano.framework.ads.data.graphql.moshi.GraphqlAdWithPlacement
import ads2.Ad
import ads2.AdPlacement

@JvmInline
value class AdPlacementWrapper(val placement: GraphqlAdWithPlacement) :
    AdPlacement {

    override val key: String
        get() = placement.placementId

    /**
     * toAd runs again on every read, so each access yields a freshly converted Ad.
     */
    override val identity: Ad
        get() = placement.ad.toAd()

    override val position: String
        get() = placement.position

    override fun toString(): String = "AsAdPlacementWrapper(value=$placement)"
}
