package com.caltano.framework.taxonomy.data.graphql.moshi

import app.graphql.model.GraphqlError
import app.graphql.model.GraphqlFragmentsHolder
import com.caltano.framework.ads.data.graphql.moshi.GraphqlAdWithPlacement
import com.caltano.framework.ads.data.graphql.moshi.GraphqlSingleAd
import com.squareup.moshi.Json

/*
 * The answer to the taxonomy node ads query (app.graphql.moshi.taxonomyNodeAdsQuery): the taxonomy, skipped when the
 * app has it cached, and the hero top and bottom ads the query selects under those aliases.
 */

data class GraphqlTaxonomyMenuInfoResponse(
    val taxonomy: GraphqlTaxonomy? = null,
    @Json(name = "heroTopAd") val heroTopAd: GraphqlSingleAd,
    @Json(name = "heroBottomAd") val heroBottomAd: GraphqlSingleAd,
) {
    /** The placed ads of one hero slot, in the order the answer lists them. */
    class PlacedAds(val id: String, val adsWithPlacement: List<GraphqlAdWithPlacement>)

    /** The hero top ads: their list id is the aggregate's top reference. */
    val primaryAdResponse: PlacedAds get() = PlacedAds(heroTopAd.adList.id, heroTopAd.adList.ads)

    /** The hero bottom ads: their list id is the aggregate's bottom reference. */
    val secondaryAdResponse: PlacedAds get() = PlacedAds(heroBottomAd.adList.id, heroBottomAd.adList.ads)

    val ads: PlacedAds get() = primaryAdResponse

    val menu: PlacedAds get() = secondaryAdResponse
}

data class GraphqlTaxonomyMenuInfoQueryResponse(
    override val data: GraphqlTaxonomyMenuInfoResponse?,
    override val errors: List<GraphqlError>? = null,
) : GraphqlFragmentsHolder<GraphqlTaxonomyMenuInfoResponse>
