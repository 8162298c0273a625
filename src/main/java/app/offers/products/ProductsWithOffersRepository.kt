/*
 * Loads products, their offers and sponsored listing pages from a GraphQL backend, returns them as
 * Rx Singles, and keeps product pages in an inherited keyed store. Most network paths run their
 * first request inside the authorized requester, which supplies the user, base URL and token. If
 * that fails with a ContextualException that has no cause, the same query is sent once more to the
 * exception's base URL with headers not built from the token. A cause, or any other error, is
 * passed on unchanged. Responses then go through the shared network error handling and an
 * extractor that turns a response without data into an error. Listing pages use caller-supplied
 * cached summaries and offers, and fetch products again only when something is missing.
 */
package app.offers.products

import ads.model.toPlacedAd
import api.errors.responseToErrorResult
import app.ads.network.ContextHeaderProvider
import app.ads2.productsAdsRequest
import app.ads2.specificProductsAdsRequest
import app.auth.rx.AuthorizedRequester
import networkerrors.handleNetworkErrors
import app.graphql.model.OperationDocument
import app.logging.Logger
import app.network.ContextualException
import app.network.ServiceFactory
import app.offers2.TalroTorDataSource
import app.offers4.Offer
import app.product2.ProductService
import app.rx.KeyedDataStore
import app.rx.UserSessionDataSource
import app.rx.putOrRemove
import app.sponsored.ProductPage
import app.sponsored.ProductRepository
import app.sponsored.ProductWithOffers
import app.sponsored.PelbeVex
import app.sponsored.TitledEntry
import app.sponsored.collectOfferIds
import app.sponsored.collectProductIds
import app.sponsored.withMixAndMatch
import app.taxonomy2.TaxonomyDataSource
import com.caltano.bridge.talrotor.data.graphql.moshi.GraphqlMultipleProductSummariesAndRankedOffersData
import com.caltano.bridge.talrotor.data.graphql.moshi.GraphqlMultipleProductSummariesAndRankedOffersQueryResponse
import com.caltano.bridge.talrotor.data.graphql.moshi.GraphqlMultipleProductsWithOffersQueryResponse
import com.caltano.bridge.talrotor.data.graphql.moshi.GraphqlProductWithOffersQueryResponse
import com.caltano.bridge.talrotor.data.graphql.moshi.GraphqlProductWithOffersWithMixAndMatchQueryResponse
import com.caltano.bridge.talrotor.data.graphql.moshi.GraphqlPelbeVexPageResponse
import com.caltano.bridge.talrotor.data.graphql.moshi.GraphqlPelbeVexQueryResponse
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import java.util.UUID
import model2.PreviewProduct
import rx.tryOnErrorSingle

/**
 * Entries in the inherited keyed store use the user-store-product key from buildCacheKey.
 * imageDensity goes into every multi-product query document built here.
 */
class ProductsWithOffersRepository(
    val fetcher: ProductOffersFetcher,
    private val authorizedRequester: AuthorizedRequester,
    private val userSessionContextDataSource: UserSessionDataSource,
    private val contentContextHeaderFactory: ContextHeaderProvider,
    private val networkServiceFactory: ServiceFactory,
    private val productDataSource: ProductService,
    private val taxonomyDataSource: TaxonomyDataSource,
    private val taxonomyCache: TaxonomyDataSource.TaxonomyFetcher,
    private val imageDensity: String,
    private val calculateAdsScreenName: (String, String) -> String
) : KeyedDataStore<ProductPage>(), TalroTorDataSource {

    /**
     * Covers the single-page queries: plain product, product with mix-and-match, and listing page.
     * Each returns the raw GraphQL response, which this class unwraps with its private extractors.
     */
    interface ProductOffersFetcher {
        fun fetchProduct(
            userId: String,
            baseUrl: String,
            productId: String,
            storeId: Int?,
            allowCache: Boolean,
            requestContext: List<Pair<String, String>>
        ): Single<GraphqlProductWithOffersQueryResponse>

        fun fetchPelbeVexPage(
            adsSiteId: String,
            adsNetworkId: String,
            slpId: String,
            baseUrl: String,
            requestContext: List<Pair<String, String>>
        ): Single<GraphqlPelbeVexQueryResponse>

        /**
         * offset and limit page the mix-and-match items. The callers in this class always pass
         * offset 0 and limit 10.
         */
        fun fetchProductWithMixAndMatch(
            adsSiteId: String,
            adsNetworkId: String,
            adsScreenName: String,
            userId: String,
            baseUrl: String,
            productId: String,
            mixAndMatchId: String,
            storeId: Int?,
            offset: Int,
            limit: Int,
            allowCache: Boolean,
            requestContext: List<Pair<String, String>>
        ): Single<GraphqlProductWithOffersWithMixAndMatchQueryResponse>
    }

    /**
     * A fresh random request id is made per call. Both the first attempt and the
     * ContextualException retry in fetchProductWithRetry reuse it, so the two requests carry the
     * same id.
     */
    override fun fetchProductOffer(
        adsSiteId: String,
        adsNetworkId: String,
        adsScreenName: String,
        userId: String,
        storeNumber: Int?,
        productId: String,
        mixAndMatchId: String?
    ): Single<ProductWithOffers> {
        val requestId = UUID.randomUUID().toString()
        // The content context header is built first because both attempts in fetchProductWithRetry
        // need it.
        return contentContextHeaderFactory
            .buildContextHeader()
            .flatMap { header ->
                fetchProductWithRetry(
                    userId, requestId, storeNumber, productId,
                    adsSiteId, adsNetworkId, adsScreenName, mixAndMatchId, header
                )
            }
    }

    /**
     * Wraps the raw multi-product response as a ProductRepository. The first attempt builds its
     * headers from the access token alone, so the caller's requestContext reaches the network only
     * through the fallback in handleMultipleOffersError.
     */
    override fun fetchMultipleProductsWithOffers(
        baseUrlOverride: String?,
        userId: String,
        storeNumber: Int?,
        requestContext: List<Pair<String, String>>,
        vararg productIds: String
    ): Single<ProductRepository> {

        // An empty id list fails as an error Single before any auth or network work starts.
        if (productIds.isEmpty()) {
            return IllegalArgumentException("productIds must not be empty").tryOnErrorSingle()
        }

        // The lambda's userId and baseUrl come from the authorized requester and shadow the
        // method's arguments. baseUrlOverride is simply passed through to the requester.
        return authorizedRequester.wrapAuthorizedOperation(userId, baseUrlOverride) { userId, baseUrl, token ->
            val requestContextHeaders = RequestContextBuilder.buildRequestContext(accessToken = token)
            requestMultipleProductsWithOffers(
                baseUrl = baseUrl,
                userId = userId,
                storeNumber = storeNumber,
                requestContext = requestContextHeaders,
                productIds = *productIds
            )
        }.onErrorResumeNext { error: Throwable ->
            handleMultipleOffersError(
                storeNumber = storeNumber,
                requestContext = requestContext,
                productIds = productIds,
                error = error
            )
        }.handleNetworkErrors()
            .map { response -> GraphqlMultipleProductWithOffersResult(response) }

    }

    /**
     * Unwraps a multi-summary response. A response with null data becomes its error result and is
     * emitted as an error, so later maps never see a null.
     */
    private fun Single<GraphqlMultipleProductSummariesAndRankedOffersQueryResponse>.extractSummariesData() =
        flatMap { response ->
            response.data?.let { Single.just(it) } ?: response.responseToErrorResult().tryOnErrorSingle()
        }

    /**
     * A missing productSearch yields an empty summary list. rankedOffers is passed on as is, and
     * fetchPelbeVex treats a null second value as no fresh offers and falls back to its cached
     * list.
     */
    private fun GraphqlMultipleProductSummariesAndRankedOffersData.toSummariesAndOffers() =
        (this.productSearch?.productsSummaries ?: listOf()) to this.rankedOffers

    private fun Single<GraphqlProductWithOffersWithMixAndMatchQueryResponse>.extractMixAndMatchProduct(mixAndMatchId: String?): Single<ProductWithOffers> =
        flatMap { response ->
            val data = response.data
            if (data == null) {
                response.responseToErrorResult().tryOnErrorSingle()
            } else {
                // The mix-and-match products from the same response are merged into the product
                // under the given mixAndMatchId.
                Single.just(data.product.withMixAndMatch(mixAndMatchId, data.mixAndMatchProducts))
            }
        }

    private fun Single<GraphqlProductWithOffersQueryResponse>.extractProductWithOffers(): Single<ProductWithOffers> =
        flatMap { response ->
            val data = response.data
            if (data == null) {
                response.responseToErrorResult().tryOnErrorSingle()
            } else {
                // If the product is not a ProductWithOffers, the cast throws inside flatMap, and
                // RxJava delivers that as the Single's error.
                Single.just(data.product as ProductWithOffers)
            }
        }

    /**
     * The base URL that served the page stays paired with its data, so the later summary fetch
     * goes to the same host, including a fallback host taken from a ContextualException.
     */
    private fun Single<Pair<GraphqlPelbeVexQueryResponse, String>>.extractPelbeVexPage() =
        flatMap { (queryResponse, baseUrl) ->
            queryResponse.data?.let { Single.just(it to baseUrl) }
                ?: queryResponse.responseToErrorResult().tryOnErrorSingle()
        }

    /**
     * The result holds the built listing page plus the freshly fetched ranked offers, or null when
     * no offers were fetched.
     */
    override fun fetchPelbeVex(
        userId: String,
        adsSiteId: String,
        adsNetworkId: String,
        slpId: String,
        storeId: Int?,
        cachedProductSummaries: List<PreviewProduct>,
        cachedRankedOffers: List<Offer>,
        requestContext: List<Pair<String, String>>
    ): Single<TalroTorDataSource.PelbeVexResult> = contentContextHeaderFactory.buildContextHeader()
        .flatMap { header ->
            authorizedRequester.wrapAuthorizedOperation(userId) { _, baseUrl, token ->
                fetcher.fetchPelbeVexPage(
                    adsSiteId = adsSiteId,
                    adsNetworkId = adsNetworkId,
                    slpId = slpId,
                    baseUrl = baseUrl,
                    requestContext = listOf(header, token.authorizationHeader())
                ).map { response ->
                    response to baseUrl
                }
            }.onErrorResumeNext { error: Throwable ->
                handlePelbeVexError(
                    adsSiteId = adsSiteId,
                    adsNetworkId = adsNetworkId,
                    slpId = slpId,
                    contentContextHeader = header,
                    error = error
                )
            }
        }.handleNetworkErrors().extractPelbeVexPage().flatMap { (response, baseUrl) ->
            val cachedMap = cachedProductSummaries?.associateBy { it.id } ?: emptyMap()

            // Only ids referenced by the page body count. Cached summaries the page does not
            // reference are ignored, and results follow the order of the page's id collection.
            val productIdsInSlp = response.data.body.collectProductIds()
            val productsFromCache = productIdsInSlp.mapNotNull { cachedMap[it] }

            val cachedOffersMap = cachedRankedOffers?.associateBy { it.id } ?: emptyMap()
            val offerIdsInSlp = response.data.body.collectOfferIds()
            val offersFromCache = offerIdsInSlp.mapNotNull { cachedOffersMap[it] }

            // mapNotNull keeps only ids found in the cache, so this difference counts referenced
            // ids the cache lacks. For example, ids a, b, c with only a and b cached give 1.
            val missingProductsCount = productIdsInSlp.size - productsFromCache.size

            val missingOffersCount = offerIdsInSlp.size - offersFromCache.size

            // A hit needs both counts at zero. Neither count can go negative, so the <= checks act
            // as equality.
            val cacheHit = missingProductsCount <= 0 && missingOffersCount <= 0

            if (!cacheHit) {
                Logger.logEvent(
                    "slp cache", attributes = mapOf(
                        "cache_hit" to "false",
                        "slp_id" to slpId,
                        "missing_cached_products" to "$missingProductsCount",
                        "missing_cached_offers" to "$missingOffersCount"
                    )
                )
                // On a miss, the whole referenced id set is requested again, not only the missing
                // ids, against the page's base URL. Offers are queried only when some were
                // missing, so a products-only miss keeps the cached offers. The fallback request
                // context here is an empty list.
                return@flatMap fetchMultipleProductSummaries(
                    forcedBaseUrl = baseUrl,
                    userId = userId,
                    storeNumber = storeId,
                    requestContext = listOf(),
                    productIds = productIdsInSlp,
                    includeOffers = missingOffersCount > 0
                ).map { fetchedData ->
                    val (products, offers) = fetchedData

                    // Fresh offers win when the query returned them. Otherwise the cached list
                    // fills in, which covers queries sent with includeOffers false.
                    val retrievedOffers = offers ?: cachedRankedOffers
                    val offersMap = retrievedOffers?.associateBy { it.id } ?: emptyMap()
                    val offersInSlp = response.data.body.collectOfferIds()

                    // Only offers the page references are kept, in the page's order.
                    val fetchedOffers = offersInSlp.mapNotNull { offersMap[it] }
                    val fetchedProductIds = products.map { it.id }
                    // For example, page ids {a, b, c} with fetched summaries for a and c leave
                    // {b}. Ids still missing after the fetch are only logged, and the page is
                    // built from whatever arrived.
                    val missingProductIds = productIdsInSlp - fetchedProductIds.toSet()
                    val missingOfferIds = response.data.body.collectOfferIds() - fetchedOffers.map { it.id }.toSet()
                    if (missingOfferIds.isNotEmpty() || missingProductIds.isNotEmpty()) {
                        Logger.logEvent(
                            name = "slp data fetch",
                            attributes = mapOf(
                                "slp_id" to slpId,
                                "missing_from_fetched_products" to "$missingProductIds",
                                "missing_from_fetched_offers" to "$missingOfferIds"
                            )
                        )
                    }
                    // The page receives only the filtered offers. The raw fetched list, possibly
                    // null, is returned as the updated ranked offers.
                    response.buildPelbeVexResult(
                        slpId,
                        products,
                        fetchedOffers,
                        offers,
                    )
                }
            }

            // A page that references no products and no offers counts as a hit but is not logged.
            if (offerIdsInSlp.isNotEmpty() || productIdsInSlp.isNotEmpty()) {
                Logger.logEvent(
                    "slp cache", attributes = mapOf(
                        "cache_hit" to "true",
                        "slp_id" to slpId
                    )
                )
            }

            // On a cache hit no network call is made, and the null updated offers mark that
            // nothing new was fetched.
            Single.just(response.buildPelbeVexResult(slpId, productsFromCache, offersFromCache, null))
        }

    // A ContextualException without a cause carries the base URL to retry against.
    private fun handlePelbeVexError(
        adsSiteId: String,
        adsNetworkId: String,
        slpId: String,
        contentContextHeader: Pair<String, String>,
        error: Throwable
    ): Single<Pair<GraphqlPelbeVexQueryResponse, String>> {
        // A ContextualException with a cause fails with that cause instead. The retry sends only
        // the content context header, with no authorization header.
        return when (error) {
            is ContextualException -> if (error.hasCause) {
                (error.cause ?: error).tryOnErrorSingle()
            } else {
                fetcher.fetchPelbeVexPage(
                    adsSiteId = adsSiteId,
                    adsNetworkId = adsNetworkId,
                    slpId = slpId,
                    baseUrl = error.contextualBaseUrl,
                    requestContext = listOf(contentContextHeader)
                ).map {
                    // The fallback base URL is paired with the response, so the follow-up summary
                    // fetch uses it as well.
                    it to error.contextualBaseUrl
                }
            }
            else -> error.tryOnErrorSingle()
        }
    }

    /**
     * Uses the same key format that fetchProductStatus reads, so a save and a load for the same
     * user, store and product meet on one entry.
     */
    override fun saveProductResult(
        userId: String,
        storeNumber: Int?,
        productId: String,
        result: ProductPage
    ): Completable = putOrRemove(buildCacheKey(productId, storeNumber, userId), result)

    /**
     * Reads back what saveProductResult stored under the matching user, store and product key.
     */
    override fun fetchProductStatus(
        userId: String,
        storeNumber: Int?,
        productId: String
    ) = load(buildCacheKey(productId, storeNumber, userId))

    /**
     * Shared by both the cache-hit and cache-miss branches of fetchPelbeVex.
     */
    fun GraphqlPelbeVexPageResponse.buildPelbeVexResult(
        slpId: String,
        productSummaries: List<PreviewProduct>,
        offers: List<Offer>,
        updatedRankedOffers: List<Offer>?,
    ): TalroTorDataSource.PelbeVexResult {
        // The display name is the first non-null title among the body's TitledEntry items, or an
        // empty string when there is none. Ads are converted one by one with toPlacedAd.
        val slp = PelbeVex.create(
            displayName = data.body.filterIsInstance<TitledEntry>().mapNotNull { it.title }
                .firstOrNull().orEmpty(),
            slpId = slpId,
            items = data.body,
            productSummaries = productSummaries,
            offers = offers,
            ads = data.ads.map { it.toPlacedAd() }
        )
        return TalroTorDataSource.PelbeVexResult(slp, updatedRankedOffers)
    }

    /**
     * Emits a pair of product summaries and the possibly null ranked offers. The first attempt
     * uses headers built from the token. requestContext is used only on the ContextualException
     * fallback.
     */
    internal fun fetchMultipleProductSummaries(
        forcedBaseUrl: String,
        userId: String,
        storeNumber: Int?,
        requestContext: List<Pair<String, String>>,
        productIds: Set<String>,
        includeOffers: Boolean
    ) = authorizedRequester.wrapAuthorizedOperation(
        userId,
        forcedBaseUrl
    ) { userId, baseUrl, token ->
        val requestContextHeaders = RequestContextBuilder.buildRequestContext(accessToken = token)
        requestMultipleProductSummaries(baseUrl, userId, storeNumber, includeOffers, requestContextHeaders, productIds)
    }.onErrorResumeNext { error: Throwable ->
        handleMultipleSummariesError(
            storeNumber = storeNumber,
            includeOffers = includeOffers,
            requestContext = requestContext,
            productIds = productIds,
            error = error
        )
    }.handleNetworkErrors().extractSummariesData().map { it.toSummariesAndOffers() }

    // A ContextualException without a cause carries the base URL and user to retry with.
    private fun handleMultipleSummariesError(
        storeNumber: Int?,
        includeOffers: Boolean,
        requestContext: List<Pair<String, String>>,
        productIds: Set<String>,
        error: Throwable
    ): Single<GraphqlMultipleProductSummariesAndRankedOffersQueryResponse> {
        // The retry sends the caller's requestContext, which fetchPelbeVex passes as an empty
        // list. A cause, when present, is surfaced instead, and any other error passes through.
        return when (error) {
            is ContextualException -> if (error.hasCause) {
                (error.cause ?: error).tryOnErrorSingle()
            } else {
                requestMultipleProductSummaries(
                    error.contextualBaseUrl,
                    error.contextualUserId,
                    storeNumber,
                    includeOffers,
                    requestContext,
                    productIds
                )
            }
            else -> error.tryOnErrorSingle()
        }
    }

    /**
     * Works like the summaries handler. A ContextualException with a cause fails with that cause.
     * One without a cause is retried against its base URL and user, using the caller's
     * requestContext. Anything else is passed on.
     */
    private fun handleMultipleOffersError(
        storeNumber: Int?,
        requestContext: List<Pair<String, String>>,
        productIds: Array<out String>,
        error: Throwable
    ): Single<GraphqlMultipleProductsWithOffersQueryResponse> {
        return when (error) {
            is ContextualException -> if (error.hasCause) {
                (error.cause ?: error).tryOnErrorSingle()
            } else {
                requestMultipleProductsWithOffers(
                    error.contextualBaseUrl,
                    error.contextualUserId,
                    storeNumber,
                    requestContext,
                    *productIds
                )
            }
            else -> error.tryOnErrorSingle()
        }
    }

    /**
     * Creates a TalroTor API for the given base URL on every call and sends the productsAdsRequest
     * document. Header pairs become a map, so a repeated header name keeps its last value. The
     * work is subscribed on the IO scheduler.
     */
    fun requestMultipleProductSummaries(
        baseUrl: String,
        userId: String,
        storeNumber: Int?,
        includeOffers: Boolean,
        requestContext: List<Pair<String, String>>,
        productIds: Set<String>,
    ): Single<GraphqlMultipleProductSummariesAndRankedOffersQueryResponse> = networkServiceFactory.createTalroTorApi(
        baseUrl
    ).multipleProductSummariesAndOffers(
        OperationDocument.productsAdsRequest(
            storeNumber = storeNumber,
            imageDensity = imageDensity,
            productIds = productIds,
            includeOffers = includeOffers
        ),
        requestContext.toMap(),
        null
    ).subscribeOn(Schedulers.io())

    /**
     * Counterpart for the specific-products document, with the ids spread as varargs. It uses the
     * same per-call API creation, header map and IO scheduling.
     */
    fun requestMultipleProductsWithOffers(
        baseUrl: String,
        userId: String,
        storeNumber: Int?,
        requestContext: List<Pair<String, String>>,
        vararg productIds: String,
    ): Single<GraphqlMultipleProductsWithOffersQueryResponse> = networkServiceFactory.createTalroTorApi(
        baseUrl
    ).multipleProductsWithOffers(
        OperationDocument.specificProductsAdsRequest(
            storeNumber = storeNumber,
            imageDensity = imageDensity,
            productIds = *productIds
        ),
        requestContext.toMap(),
        null
    ).subscribeOn(Schedulers.io())

    /**
     * The query is chosen by mixAndMatchId. When it is null, the plain product query runs and
     * ignores limit, offset and the ads arguments. Otherwise the mix-and-match query receives all
     * of them. Both branches run the network error handling and then their own extractor.
     */
    fun requestProductWithOffers(
        userId: String,
        baseUrl: String,
        limit: Int,
        offset: Int,
        storeId: Int?,
        productId: String,
        adsSiteId: String,
        adsNetworkId: String,
        adsScreenName: String,
        mixAndMatchId: String?,
        allowCache: Boolean,
        requestContext: List<Pair<String, String>>
    ): Single<ProductWithOffers> {
        return if (mixAndMatchId == null) {
            fetcher.fetchProduct(
                userId = userId,
                baseUrl = baseUrl,
                productId = productId,
                storeId = storeId,
                allowCache = allowCache,
                requestContext = requestContext
            ).subscribeOn(Schedulers.io())
                .handleNetworkErrors()
                .extractProductWithOffers()
        } else {
            fetcher.fetchProductWithMixAndMatch(
                adsSiteId = adsSiteId,
                adsNetworkId = adsNetworkId,
                adsScreenName = adsScreenName,
                userId = userId,
                baseUrl = baseUrl,
                productId = productId,
                mixAndMatchId = mixAndMatchId,
                storeId = storeId,
                offset = offset,
                limit = limit,
                allowCache = allowCache,
                requestContext = requestContext
            ).subscribeOn(Schedulers.io())
                .handleNetworkErrors()
                .extractMixAndMatchProduct(mixAndMatchId)
        }.subscribeOn(Schedulers.io())
    }

    private fun handleMixAndMatchError(
        requestId: String,
        contentContextHeader: Pair<String, String>,
        userId: String,
        storeId: Int?,
        productId: String,
        adsSiteId: String,
        adsNetworkId: String,
        screenName: String,
        mixAndMatchId: String?,
        error: Throwable
    ): Single<ProductWithOffers> {
        // The retry keeps the caller's userId rather than one from the exception. It sends the
        // same request id and content header with no Authorization header, and always uses
        // allowCache false, offset 0 and limit 10.
        return when (error) {
            is ContextualException -> if (error.hasCause) {
                (error.cause ?: error).tryOnErrorSingle()
            } else {
                requestProductWithOffers(
                    userId = userId,
                    baseUrl = error.contextualBaseUrl,
                    limit = 10,
                    offset = 0,
                    storeId = storeId,
                    productId = productId,
                    adsSiteId = adsSiteId,
                    adsNetworkId = adsNetworkId,
                    adsScreenName = screenName,
                    mixAndMatchId = mixAndMatchId,
                    allowCache = false,
                    requestContext = RequestContextBuilder.buildRequestContext(
                        requestId = requestId,
                        otherContext = listOf(contentContextHeader)
                    )
                )
            }
            else -> error.tryOnErrorSingle()
        }
    }

    /**
     * On the first attempt, the headers combine the shared request id, the content context header
     * and a Bearer authorization built from the token. Any failure, including one from inside
     * requestProductWithOffers, goes to handleMixAndMatchError.
     */
    private fun fetchProductWithRetry(
        userId: String,
        requestId: String,
        storeId: Int?,
        productId: String,
        adsSiteId: String,
        adsNetworkId: String,
        adsScreenName: String,
        mixAndMatchId: String?,
        contentContextHeader: Pair<String, String>
    ): Single<ProductWithOffers> =
        authorizedRequester.wrapAuthorizedOperation(userId) { _, baseUrl, token ->
            val requestContext = RequestContextBuilder.buildRequestContext(
                requestId = requestId,
                otherContext = listOf(contentContextHeader, "Authorization" to "Bearer $token")
            )
            requestProductWithOffers(
                userId = userId,
                baseUrl = baseUrl,
                limit = 10,
                offset = 0,
                storeId = storeId,
                productId = productId,
                adsSiteId = adsSiteId,
                adsNetworkId = adsNetworkId,
                adsScreenName = adsScreenName,
                mixAndMatchId = mixAndMatchId,
                allowCache = false,
                requestContext = requestContext
            )
        }.onErrorResumeNext { error: Throwable ->
            handleMixAndMatchError(
                requestId = requestId,
                contentContextHeader = contentContextHeader,
                userId = userId,
                storeId = storeId,
                productId = productId,
                adsSiteId = adsSiteId,
                adsNetworkId = adsNetworkId,
                screenName = adsScreenName,
                mixAndMatchId = mixAndMatchId,
                error = error
            )
        }

    /**
     * For example, user u1, store 42 and product p9 give u1-42-p9. A null store leaves an empty
     * middle segment, giving u1--p9.
     */
    private fun buildCacheKey(productId: String, storeId: Int?, userId: String) =
        "$userId-${storeId ?: ""}-$productId"

    /**
     * Inline wrapper that lets the raw multi-product response be returned as a ProductRepository.
     * Lookups delegate to the response's own findProduct.
     */
    @JvmInline
    value class GraphqlMultipleProductWithOffersResult(
        val value: GraphqlMultipleProductsWithOffersQueryResponse
    ) : ProductRepository {
        override fun findProduct(productId: String) = value.findProduct(productId)
    }

    /**
     * Unlike the other fetches, this one skips the authorized requester and the
     * ContextualException fallback. It hands every argument to the product service and streams the
     * summaries as an Observable.
     */
    override fun fetchProductSummaries(
        adsSiteId: String,
        adsNetworkId: String,
        adsScreenName: String,
        storeNumber: Int?,
        mixAndMatchId: String,
        offset: Int,
        limit: Int,
        screenName: String
    ): Observable<PreviewProduct> {
        return productDataSource.fetchAdsProducts(
            adsSiteId = adsSiteId,
            adsNetworkId = adsNetworkId,
            adsScreenName = adsScreenName,
            storeNumber = storeNumber,
            mixAndMatchId = mixAndMatchId,
            offset = offset,
            limit = limit,
            screenName = screenName
        )
    }
}
