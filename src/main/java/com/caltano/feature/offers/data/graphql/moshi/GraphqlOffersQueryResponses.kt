package com.caltano.feature.offers.data.graphql.moshi

import app.graphql.model.GraphqlError
import app.graphql.model.GraphqlFragmentsHolder
import app.graphql.moshi.GraphqlPolymorphicType
import com.caltano.framework.ads.data.graphql.moshi.GraphqlAdRefList
import com.caltano.framework.ads.data.graphql.moshi.GraphqlAdWithPlacement
import com.caltano.framework.ads.data.graphql.moshi.GraphqlSingleAd
import com.squareup.moshi.Json

/*
 * The answers to the offers documents of app.offers6's OfferQueries, as OffersGraphqlApi reads
 * them: each holds the query's data, or, without data, the errors that say why.
 */

/** The answer to the rankedOffers query (buildOffersByIdsQuery). */
data class GraphqlRankedOffersQueryResponse(
    override val data: GraphqlRankedOffersData?,
    override val errors: List<GraphqlError>? = null,
) : GraphqlFragmentsHolder<GraphqlRankedOffersData>

data class GraphqlRankedOffersData(val rankedOffers: List<GraphqlOffer>)

/** The answer to the ClaimedAndRedeemedOffers query; a list the query skipped stays null. */
data class GraphqlClaimedAndRedeemedQueryResponse(
    override val data: GraphqlClaimedAndRedeemedData?,
    override val errors: List<GraphqlError>? = null,
) : GraphqlFragmentsHolder<GraphqlClaimedAndRedeemedData>

data class GraphqlClaimedAndRedeemedData(val claimedOffers: List<GraphqlOffer>?, val redeemedOffers: List<GraphqlOffer>?)

/** The answer to the ClaimOffer mutation, whose claimOffer field is a scalar. */
data class GraphqlClaimOfferQueryResponse(
    override val data: GraphqlClaimOfferData?,
    override val errors: List<GraphqlError>? = null,
) : GraphqlFragmentsHolder<GraphqlClaimOfferData>

data class GraphqlClaimOfferData(val claimOffer: Boolean?)

/** The answer to the MerchandizedCategory query. */
data class GraphqlMerchandizedOfferCategoryQueryResponse(
    override val data: GraphqlMerchandizedOfferCategoryData?,
    override val errors: List<GraphqlError>? = null,
) : GraphqlFragmentsHolder<GraphqlMerchandizedOfferCategoryData>

/**
 * The hero ads come as the query's heroTopAd and heroBottomAd aliases; the previews, subcategory
 * ids and nav option ids are null when the query skipped them.
 */
data class GraphqlMerchandizedOfferCategoryData(
    val heroTopAd: GraphqlSingleAd,
    val heroBottomAd: GraphqlSingleAd,
    @Json(name = "previewCategories") val previews: List<GraphqlOffersTaxonomyNodePreview>?,
    @Json(name = "browseSubcategories") val merchandisedIds: List<String>?,
    @Json(name = "navOptionsCategories") val itemIds: List<String>?,
) {
    val primaryGroup: GraphqlAdRefList get() = heroTopAd.adList
    val secondaryGroup: GraphqlAdRefList get() = heroBottomAd.adList
}

/** One previewed category: its type name, id, ads and offers. */
data class GraphqlOffersTaxonomyNodePreview(
    @Json(name = "__typename") val type: String,
    @Json(name = "categoryId") val id: String,
    val ads: List<GraphqlAdWithPlacement>,
    @Json(name = "deals") val offers: List<GraphqlOffer>,
) : GraphqlPolymorphicType

/** The answer to the CategoryDetail query. */
data class GraphqlCategoryDetailQueryResponse(
    override val data: GraphqlCategoryDetailResponse?,
    override val errors: List<GraphqlError>? = null,
) : GraphqlFragmentsHolder<GraphqlCategoryDetailResponse>

/** The ranked offers are null when the query skipped them (the caller held them already). */
data class GraphqlCategoryDetailResponse(
    val heroTopAd: GraphqlSingleAd,
    val heroBottomAd: GraphqlSingleAd,
    @Json(name = "rankedOffers") val cachedOffers: List<GraphqlOffer>?,
) {
    val primaryGroup: GraphqlAdRefList get() = heroTopAd.adList
    val secondaryGroup: GraphqlAdRefList get() = heroBottomAd.adList
}
