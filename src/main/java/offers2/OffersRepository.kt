/*
 * Implements the offers data source over a GraphQL fetcher. Each call first builds the content
 * context header, then runs inside the authorized requester for a token and base URL on the io
 * scheduler, with IOExceptions mapped to NetworkException. A response without data becomes the
 * error its GraphQL errors give. Ranked offers and merchandized category pages go through a cache
 * keyed by user and chain, and pages by category too. Under any strategy but noCache the cache is
 * tried first, and the service is called only when the cache fails; the service's result is
 * written back. Category details borrow cached ranked offers, and claims and the claimed/redeemed
 * lists use no cache.
 */
package offers2

import api.errors.responseToErrorResult
import app.ads.network.ContextHeaderProvider
import app.auth.rx.AuthorizedRequester
import app.data.CachingStrategy
import app.data.StringProvider
import app.graphql.model.GraphqlFragmentsHolder
import app.offer.codec.ClaimedAndRedeemedOffers
import app.offers4.BASE_TAXONOMY_ID
import app.offers4.Offer
import app.offers4.OfferDetails
import app.offers4.RankedOfferAggregate
import app.offers4.filterAndSort
import app.offers6.toCategoryPage
import app.offers6.toRankedCategory
import app.taxonomy2.TaxonomyDataSource
import com.caltano.feature.offers.data.graphql.moshi.GraphqlCategoryDetailQueryResponse
import com.caltano.feature.offers.data.graphql.moshi.GraphqlClaimOfferQueryResponse
import com.caltano.feature.offers.data.graphql.moshi.GraphqlClaimedAndRedeemedQueryResponse
import com.caltano.feature.offers.data.graphql.moshi.GraphqlMerchandizedOfferCategoryQueryResponse
import com.caltano.feature.offers.data.graphql.moshi.GraphqlRankedOffersQueryResponse
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import networkerrors.handleNetworkErrors
import offers3.OffersDataSource
import rx.toError
import taxonomy.Taxonomy

/**
 * The offers data source: each call goes to the GraphQL service through [fetcher] with the user's
 * token and the content context header, and ranked offers and merchandized categories are kept in
 * [cache] per user and chain. A strategy other than no-cache reads the cache first and falls back
 * to the service when the cache has nothing fresh.
 */
internal class OffersRepository(
    private val fetcher: OffersFetcher,
    private val authorizedRequester: AuthorizedRequester,
    private val taxonomyDataSource: TaxonomyDataSource,
    private val cache: OffersDataSource.OffersCache,
    private val contentContextHeaderFactory: ContextHeaderProvider,
    private val environmentAuthority: StringProvider,
) : OffersDataSource {

    /** The GraphQL calls; the repository adds authorization, caching and error mapping. */
    interface OffersFetcher {
        fun fetchRankedOffers(rankedOffersRequest: RankedOffersRequest): Single<GraphqlRankedOffersQueryResponse>

        fun fetchClaimedAndRedeemedOffers(claimedAndRedeemedOffersRequest: ClaimedAndRedeemedOffersRequest): Single<GraphqlClaimedAndRedeemedQueryResponse>

        fun claimOffer(claimOfferRequest: ClaimOfferRequest): Single<GraphqlClaimOfferQueryResponse>

        /**
         * Unlike the request-object calls, this call and fetchCategoryDetail take the auth header
         * as a plain argument and get no request context list.
         */
        fun fetchMerchandizedCategory(
            baseUrl: String,
            taxonomyId: String,
            categoryId: String,
            networkId: String,
            siteId: String,
            screenName: String,
            storeNumber: String?,
            categoryPreviewAdPosition: String,
            authHeader: String
        ): Single<GraphqlMerchandizedOfferCategoryQueryResponse>

        fun fetchCategoryDetail(
            baseUrl: String,
            categoryId: String,
            networkId: String,
            siteId: String,
            screenName: String,
            authHeader: String,
            cachedOffers: List<Offer>?
        ): Single<GraphqlCategoryDetailQueryResponse>
    }

    /**
     * This class always sends offerIds and categoryIdFilter as null, so the whole ranked list is
     * requested.
     */
    data class RankedOffersRequest(
        val baseUrl: String,
        val offerIds: List<String>?,
        val categoryIdFilter: String?,
        val requestContext: List<Pair<String, String>>
    )

    data class ClaimedAndRedeemedOffersRequest(val baseUrl: String, val requestContext: List<Pair<String, String>>)

    data class ClaimOfferRequest(val baseUrl: String, val offerId: String, val requestContext: List<Pair<String, String>>)

    override fun fetchRankedOffers(
        userId: String,
        chainId: String,
        categoryIdFilter: String,
        sortDimensionId: String,
        cachingStrategy: CachingStrategy,
        requestContext: List<Pair<String, String>>,
        baseUrlOverride: String?
    ): Observable<Offer> {
        // The whole ranked list is fetched and cached (the cache holds one list per user and chain); the category and
        // sort are applied to it, so a category's fetch leaves the other categories' offers in the cache.
        val fromService = authorized(userId, baseUrlOverride, requestContext) { baseUrl, _, context ->
            fetcher.fetchRankedOffers(RankedOffersRequest(baseUrl, null, null, context))
        }.dataOrError().flatMap { data ->
            cache.saveOffers(userId, chainId, data.rankedOffers).toSingleDefault<List<Offer>>(data.rankedOffers)
        }
        /**
         * The cached path collects whatever observeOffers emits. Only an error from it switches to
         * the service; if it completes with no items, the result is an empty list. The filter and
         * sort run after either path, and the list is then flattened into single offers.
         */
        return cachedOr(cachingStrategy, cache.observeOffers(userId, chainId).toList(), fromService)
            .map(filterAndSort(categoryIdFilter, sortDimensionId))
            .flattenAsObservable { it }
    }

    override fun fetchMerchandizedCategory(
        categoryId: String,
        siteId: String,
        networkId: String,
        userId: String,
        chainId: String,
        cachingStrategy: CachingStrategy,
        isItemListing: Boolean,
        screenName: String,
        storeNumber: String,
        categoryPreviewHeroAdPosition: String,
        baseUrlOverride: String?
    ): Single<OfferDetails> {
        // The taxonomy is loaded first, with the same caching strategy, because the page
        // conversion needs it. An empty storeNumber is sent as null.
        val fromService = taxonomy(userId, chainId, cachingStrategy, baseUrlOverride).flatMap { taxonomy ->
            authorized(userId, baseUrlOverride, emptyList()) { baseUrl, token, _ ->
                fetcher.fetchMerchandizedCategory(
                    baseUrl = baseUrl,
                    taxonomyId = Taxonomy.BASE_TAXONOMY_ID,
                    categoryId = categoryId,
                    networkId = networkId,
                    siteId = siteId,
                    screenName = screenName,
                    storeNumber = storeNumber.takeIf { it.isNotEmpty() },
                    categoryPreviewAdPosition = categoryPreviewHeroAdPosition,
                    authHeader = AuthorizedRequester.bearer(token)
                )
            }.dataOrError().map { data -> data.toCategoryPage(categoryId, categoryPreviewHeroAdPosition, taxonomy) }
        }.flatMap { details ->
            cache.setTaxonomyNode(userId, chainId, categoryId, details).toSingleDefault(details)
        }
        // A cached page for the category is used unless the strategy is noCache or the lookup
        // fails. A page from the service is stored under user, chain and category before it is
        // returned.
        return cachedOr(cachingStrategy, cache.getTaxonomyNode(userId, chainId, categoryId), fromService)
    }

    override fun fetchCategory(
        categoryId: String,
        siteId: String,
        networkId: String,
        userId: String,
        chainId: String,
        cachingStrategy: CachingStrategy,
        sortDimension: String,
        screenName: String,
        baseUrlOverride: String?
    ): Single<RankedOfferAggregate> {
        // Cached ranked offers spare the query its offers; without them the query asks for them.
        val cachedOffers: Single<List<Offer>> = if (cachingStrategy == CachingStrategy.noCache()) {
            // With noCache no cached offers are read, so the query asks for them itself.
            Single.just(emptyList())
        } else {
            // A failed cache read counts as no cached offers rather than failing the category.
            cache.observeOffers(userId, chainId).toList().onErrorReturnItem(emptyList())
        }
        // An empty cached list becomes null, and that null is what the fetcher and
        // toRankedCategory receive when no offers are held.
        return cachedOffers.flatMap { offers ->
            val held = offers.takeIf { it.isNotEmpty() }
            // The resulting category is not written to the cache.
            authorized(userId, baseUrlOverride, emptyList()) { baseUrl, token, _ ->
                fetcher.fetchCategoryDetail(
                    baseUrl, categoryId, networkId, siteId, screenName, AuthorizedRequester.bearer(token), held
                )
            }.dataOrError().map { data -> data.toRankedCategory(held, sortDimension, categoryId) }
        }
    }

    /**
     * Passes no user id to the requester and uses no cache; the response's two lists go straight
     * into ClaimedAndRedeemedOffers.
     */
    override fun claimedAndRedeemedOffers(
        categoryIdFilter: String,
        sortDimension: String,
        requestContext: List<Pair<String, String>>,
        baseUrlOverride: String?
    ): Single<ClaimedAndRedeemedOffers> =
        authorized(null, baseUrlOverride, requestContext) { baseUrl, _, context ->
            fetcher.fetchClaimedAndRedeemedOffers(ClaimedAndRedeemedOffersRequest(baseUrl, context))
        }.dataOrError().map { data -> ClaimedAndRedeemedOffers(data.claimedOffers, data.redeemedOffers) }

    /**
     * Only an explicit false fails with ClaimRejectedException. True, or a null claimOffer field,
     * completes normally.
     */
    override fun claimOffer(
        offerId: String,
        requestContext: List<Pair<String, String>>,
        baseUrlOverride: String?
    ): Completable =
        authorized(null, baseUrlOverride, requestContext) { baseUrl, _, context ->
            fetcher.claimOffer(ClaimOfferRequest(baseUrl, offerId, context))
        }.dataOrError().flatMapCompletable { data ->
            // The service answers false when it turns the claim down.
            if (data.claimOffer == false) Completable.error(OffersDataSource.ClaimRejectedException())
            else Completable.complete()
        }

    /**
     * Runs [call] with the user's token for the base URL the requester picks; the request context
     * carries the content context header, the Authorization header and the caller's own headers.
     */
    private fun <T : Any> authorized(
        userId: String?,
        baseUrlOverride: String?,
        requestContext: List<Pair<String, String>>,
        call: (baseUrl: String, token: String, requestContext: List<Pair<String, String>>) -> Single<T>
    ): Single<T> = contentContextHeaderFactory.buildContextHeader().flatMap { header ->
        authorizedRequester.wrapAuthorizedOperation(userId, baseUrlOverride) { _, baseUrl, token ->
            val context = listOf(header, "Authorization" to AuthorizedRequester.bearer(token)) + requestContext
            // The context is ordered as the content header, then Authorization, then the caller's
            // pairs. handleNetworkErrors wraps the whole chain, so an IOException while building
            // the header or authorizing also becomes a NetworkException.
            call(baseUrl, token, context).subscribeOn(Schedulers.io())
        }
    }.handleNetworkErrors()

    /** A response without data fails with the error its GraphQL errors give. */
    private fun <D : Any, R : GraphqlFragmentsHolder<D>> Single<R>.dataOrError(): Single<D> =
        flatMap { response -> response.data?.let { Single.just(it) } ?: response.responseToErrorResult().toError() }

    /**
     * noCache skips the cached source entirely. Any other strategy subscribes to the cached source
     * first and subscribes to fromService only when the cached source errors.
     */
    private fun <T : Any> cachedOr(cachingStrategy: CachingStrategy, cached: Single<T>, fromService: Single<T>): Single<T> =
        if (cachingStrategy == CachingStrategy.noCache()) fromService
        else cached.onErrorResumeNext { _: Throwable -> fromService }

    /**
     * Always asks for the base taxonomy id, whichever category is being fetched.
     */
    private fun taxonomy(userId: String, chainId: String, cachingStrategy: CachingStrategy, baseUrlOverride: String?) =
        taxonomyDataSource.fetchTaxonomy(userId, chainId, Taxonomy.BASE_TAXONOMY_ID, cachingStrategy, baseUrlOverride)
}
