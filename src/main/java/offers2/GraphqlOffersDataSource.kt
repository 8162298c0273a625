/*
 * Turns offer requests from the repository into GraphQL POST calls. Each method asks the service
 * factory for an OffersGraphqlApi bound to the call's base URL, builds an OperationDocument with
 * one of the offers6 query builders, and returns the Single that the API method gives back. The
 * ranked, claimed-and-redeemed and claim calls send their request context as a header map, while
 * the merchandized-category and category-detail calls send an Authorization header instead. The
 * class holds only the factory, so calls share no state and may run in any order.
 */
package offers2

import app.graphql.model.OperationDocument
import app.offers6.buildCategoryPreviewQuery
import app.offers6.buildCategoryPreviewsQuery
import app.offers6.buildOfferByIdQuery
import app.offers6.buildOffersByIdsQuery
import app.offers6.buildTaxonomyNodeQuery
import app.offers4.Offer
import com.caltano.feature.offers.data.graphql.moshi.GraphqlCategoryDetailQueryResponse
import com.caltano.feature.offers.data.graphql.moshi.GraphqlClaimOfferQueryResponse
import com.caltano.feature.offers.data.graphql.moshi.GraphqlClaimedAndRedeemedQueryResponse
import com.caltano.feature.offers.data.graphql.moshi.GraphqlMerchandizedOfferCategoryQueryResponse
import com.caltano.feature.offers.data.graphql.moshi.GraphqlRankedOffersQueryResponse
import app.network.ServiceFactory
import io.reactivex.Single
import offers2.OffersRepository.ClaimOfferRequest
import offers2.OffersRepository.ClaimedAndRedeemedOffersRequest
import offers2.OffersRepository.RankedOffersRequest

/**
 * Implements OffersRepository.OffersFetcher, and asks the factory for a service on every call
 * rather than keeping one.
 */
internal class GraphqlOffersDataSource(private val networkServiceFactory: ServiceFactory) : OffersRepository.OffersFetcher {

    /**
     * The category filter becomes the query's taxonomy node id, and only the offer ids and that
     * filter shape the document.
     */
    override fun fetchRankedOffers(rankedOffersRequest: RankedOffersRequest): Single<GraphqlRankedOffersQueryResponse> {
        return networkServiceFactory
            .createGraphqlService(rankedOffersRequest.baseUrl)
            .rankedOffers(
                OperationDocument.buildOffersByIdsQuery(
                    offerIds = rankedOffersRequest.offerIds,
                    taxonomyNodeId = rankedOffersRequest.categoryIdFilter
                ),
                requestContext = rankedOffersRequest.requestContext.toMap()
            )
    }

    /**
     * The document is built without arguments, so only the base URL and the request context vary
     * between calls.
     */
    override fun fetchClaimedAndRedeemedOffers(claimedAndRedeemedOffersRequest: ClaimedAndRedeemedOffersRequest): Single<GraphqlClaimedAndRedeemedQueryResponse> {
        return networkServiceFactory
            .createGraphqlService(claimedAndRedeemedOffersRequest.baseUrl)
            .claimedAndRedeemed(
                OperationDocument.buildCategoryPreviewQuery(),
                requestContext = claimedAndRedeemedOffersRequest.requestContext.toMap()
            )
    }

    /**
     * Only the offer id goes into the document, and the request context travels as headers.
     */
    override fun claimOffer(claimOfferRequest: ClaimOfferRequest): Single<GraphqlClaimOfferQueryResponse> {
        return networkServiceFactory
            .createGraphqlService(claimOfferRequest.baseUrl)
            .claimOffer(
                OperationDocument.buildOfferByIdQuery(claimOfferRequest.offerId),
                requestContext = claimOfferRequest.requestContext.toMap()
            )
    }

    override fun fetchMerchandizedCategory(
        baseUrl: String,
        taxonomyId: String,
        categoryId: String,
        networkId: String,
        siteId: String,
        screenName: String,
        storeNumber: String?,
        categoryPreviewAdPosition: String,
        authHeader: String
    ): Single<GraphqlMerchandizedOfferCategoryQueryResponse> {
        // A null store number is sent as an empty store id. Previews and browse subcategories are
        // always requested and nav-option categories never are. The one ad position is spread into
        // the vararg as a single-element array.
        return networkServiceFactory
            .createGraphqlService(baseUrl)
            .merchandizedCategory(
                OperationDocument.buildCategoryPreviewsQuery(
                    taxonomyId = taxonomyId,
                    taxonomyNodeId = categoryId,
                    adsNetworkId = networkId,
                    adsSiteId = siteId,
                    adsScreenName = screenName,
                    storeId = storeNumber ?: "",
                    includeCategoryPreviews = true,
                    includeBrowseSubcategories = true,
                    includeNavOptionsCategories = false,
                    categoryPreviewHeroAdPositions = *arrayOf(categoryPreviewAdPosition)
                ),
                authHeader = authHeader
            )
    }

    override fun fetchCategoryDetail(
        baseUrl: String,
        categoryId: String,
        networkId: String,
        siteId: String,
        screenName: String,
        authHeader: String,
        cachedOffers: List<Offer>?
    ): Single<GraphqlCategoryDetailQueryResponse> {
        // Ranked offers are requested only when cachedOffers is null. A non-null list, even an
        // empty one, leaves them out, and the list's contents are never read here.
        return networkServiceFactory
            .createGraphqlService(baseUrl)
            .categoryDetail(
                OperationDocument.buildTaxonomyNodeQuery(
                    taxonomyNodeId = categoryId,
                    networkId = networkId,
                    siteId = siteId,
                    screenName = screenName,
                    includeRankedOffers = cachedOffers == null
                ),
                authHeader = authHeader
            )
    }
}
