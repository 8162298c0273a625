/*
 * Serves product detail, barcode lookup, search and merchandized category data through
 * ProductService. Single-product calls go through an injected ProductFetcher, while search and
 * category queries use services from the ServiceFactory. Each override runs its request inside
 * authorizedRequester.wrapAuthorizedOperation, either directly or through fetchSearchResults, and
 * sends failures to a matching handle*Error method. That method retries once without passing the
 * token when the error is a ContextualException with no cause, and otherwise passes the error on.
 * Extract and map helpers turn a response with a missing payload into an error. Category requests
 * resolve a taxonomy first, then query the category, then cache any taxonomy the response returned
 * before emitting the feed.
 */
package app.headers

import ads.query.buildProductsFilter
import ads.query.hasProductNotFoundError
import api.errors.responseToErrorResult
import app.ads.request.buildCategoryPreviewsQuery
import app.ads.request.buildSearchAdsQuery
import app.ads.request.toCategoryPreview
import app.auth.rx.AuthorizedRequester
import app.data.CachingStrategy
import app.graphql.model.OperationDocument
import app.network.ContextualException
import app.network.ServiceFactory
import app.product2.ProductService
import app.products2.BarcodeLookupException
import app.products2.ProductSearchResultWrapper
import app.products2.SearchQueryException
import app.products2.TaxonomyNodeException
import app.products2.unknownProductIdValue
import app.products2.toProductSearchResultWrapper
import app.products2.trackProductScanResult
import app.products2.trackProductSearchResults
import app.taxonomy2.TaxonomyDataSource
import app.util2.ValueOrError
import com.caltano.feature.products.data.graphql.moshi.GraphqlMerchandizedProductCategoryQueryResponse
import com.caltano.feature.products.data.graphql.moshi.GraphqlProductByBarcodeQueryResponse
import com.caltano.feature.products.data.graphql.moshi.GraphqlProductQueryResponse
import com.caltano.feature.products.data.graphql.moshi.GraphqlProductSearchQueryResponse
import com.caltano.feature.products.data.graphql.moshi.GraphqlProductWithMixAndMatchQueryResponse
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import model2.AdSlot
import model2.ProductDetailResult
import model2.ProductFeed
import model2.ProductListing
import model2.RuleSet
import model2.PreviewProduct
import model2.requiresChildNodes
import monitoring.AnalyticsClient
import monitoring.reportWarning
import networkerrors.handleNetworkErrors
import rx.toValueOrError
import rx.tryOnErrorSingle
import search.analytics.trackSearchEvent
import taxonomy.Taxonomy
import taxonomy.TaxonomyNode
import taxonomy.requiresCategoryPreviews
import taxonomy.requiresProducts
import taxonomy.requiresPromotions
import java.util.UUID

/**
 * Keeps no mutable state, so each call builds a fresh Rx chain. calcualteAdsScreenName takes a
 * taxonomy node id and its resolved rendering template and returns the ads screen name for
 * category queries. imageDensity is forwarded into every search and category query document built
 * here.
 */
class ProductRepository(
    private val authorizedRequester: AuthorizedRequester,
    private val fetcher: ProductFetcher,
    private val imageDensity: String,
    private val networkServiceFactory: ServiceFactory,
    private val taxonomyDataSource: TaxonomyDataSource,
    private val taxonomyCache: TaxonomyDataSource.TaxonomyFetcher,
    private val calcualteAdsScreenName: (String, String?) -> String
) : ProductService {

    /**
     * Covers the single-product GraphQL calls used by fetchProductDetail and
     * fetchProductByBarcodeWithCache. Search and category queries do not use it: they go straight
     * to services from networkServiceFactory.
     */
    interface ProductFetcher {
        /**
         * storeId is a String here. Callers in this class convert their Int store number with
         * toString, so a null store stays null.
         */
        fun fetchProduct(
            userId: String,
            baseUrl: String,
            productId: String,
            storeId: String?,
            adsSiteId: String,
            adsNetworkId: String,
            adsScreenName: String,
            requestContext: List<Pair<String, String>>
        ): Single<GraphqlProductQueryResponse>

        /**
         * Unlike fetchProduct, storeId is an Int here. allowCache is passed through as given, and
         * both callers in this class pass false.
         */
        fun fetchProductByBarcode(
            userId: String,
            baseUrl: String,
            adsSiteId: String,
            adsNetworkId: String,
            adsScreenName: String,
            barcode: String,
            storeId: Int?,
            allowCache: Boolean,
            requestContext: List<Pair<String, String>>
        ): Single<GraphqlProductByBarcodeQueryResponse>

        /**
         * offset and limit page the mix-and-match items. fetchProductDetail forwards them, and
         * both of its callers in this class use limit 1 and offset 0.
         */
        fun fetchProductWithMixAndMatch(
            userId: String,
            baseUrl: String,
            productId: String,
            mixAndMatchId: String,
            storeId: String?,
            offset: Int,
            limit: Int,
            adsSiteId: String,
            adsNetworkId: String,
            adsScreenName: String,
            requestContext: List<Pair<String, String>>
        ): Single<GraphqlProductWithMixAndMatchQueryResponse>
    }

    /**
     * Holds everything one category query needs and is built in fetchCategoryForTaxonomy after the
     * template and ads screen name are resolved. It travels with the response as the second half
     * of a Pair. That lets mapMerchandizedCategory fall back to currentTaxonomy and reuse userId,
     * chainId and taxonomyId as cache keys. requestId is the UUID generated per
     * requestMerchandizedProductCategory call.
     */
    data class MerchandizedProductCategoryRequest(
        val userId: String,
        val chainId: String,
        val adsSiteId: String,
        val adsNetworkId: String,
        val adsScreenName: String,
        val taxonomyId: String,
        val taxonomyNodeId: String,
        val taxonomyNodeRenderingTemplate: String?,
        val categoryPreviewHeroAdPosition: String,
        val productLimit: Int,
        val productOffset: Int,
        val productSortBy: String?,
        val productStoreNumber: Int?,
        val currentTaxonomy: Taxonomy?,
        val token: String?,
        val requestId: String,
        val fieldFacets: List<AdSlot>,
    ) {
        /**
         * True when no taxonomy was available before the query. queryMerchandizedProductCategory
         * then sets includeTaxonomy so that the response supplies one.
         */
        val hasNoCurrentTaxonomy get() = currentTaxonomy == null

        // Ids of the node's children, only for templates that render child nodes
        val taxonomyNodeIds: List<String>
            get() = if (TaxonomyNode.requiresChildNodes(taxonomyNodeRenderingTemplate)) {
                // Recomputed on every read. A missing taxonomy or an unknown node id yields an
                // empty list, not an error.
                currentTaxonomy?.findNode(taxonomyNodeId)?.childIds ?: emptyList()
            } else {
                emptyList()
            }
    }

    /**
     * Turns the taxonomy outcome into either a category query or a failure. Example: with template
     * "itemList" and a failed taxonomy fetch, the error is returned and no query is sent. With any
     * other non-null template, a failed fetch still proceeds with a null currentTaxonomy, so the
     * query asks the server for the taxonomy.
     */
    private fun fetchCategoryForTaxonomy(
        taxonomyNodeRenderingTemplate: String?,
        taxonomyNodeId: String,
        userId: String,
        chainId: String,
        adsSiteId: String,
        adsNetworkId: String,
        taxonomyId: String,
        categoryPreviewHeroAdPosition: String,
        productLimit: Int,
        productOffset: Int,
        productSortBy: String?,
        productStoreNumber: Int?,
        token: String?,
        requestId: String,
        fieldFacets: List<AdSlot>,
        baseUrl: String,
        taxonomy: ValueOrError<Taxonomy>
    ): Single<Pair<GraphqlMerchandizedProductCategoryQueryResponse, MerchandizedProductCategoryRequest>> {
        // A failed taxonomy fetch only matters for the itemList (or unspecified) template
        val taxonomyUnavailableError = when (taxonomyNodeRenderingTemplate) {
            null, "itemList" -> taxonomy.error
            else -> null
        }

        // With no template given, the node's slug from the fetched taxonomy stands in for it. If
        // the taxonomy is missing or lacks the node, the template stays null, and that null also
        // drives the include flags in queryMerchandizedProductCategory.
        val resolvedTaxonomyNodeRenderingTemplate = when (taxonomyNodeRenderingTemplate) {
            null -> taxonomy.value?.findNode(taxonomyNodeId)?.slug
            else -> taxonomyNodeRenderingTemplate
        }

        // Receives the resolved template, so a null input template still produces a screen name
        // based on the slug.
        val resolvedAdsScreenName = calcualteAdsScreenName(
            taxonomyNodeId,
            resolvedTaxonomyNodeRenderingTemplate
        )

        // A null error here means either a template other than null or "itemList", or a successful
        // fetch. In the first case taxonomy.value may still be null.
        return if (taxonomyUnavailableError == null) {
            val request = MerchandizedProductCategoryRequest(
                userId,
                chainId,
                adsSiteId,
                adsNetworkId,
                resolvedAdsScreenName,
                taxonomyId,
                taxonomyNodeId,
                resolvedTaxonomyNodeRenderingTemplate,
                categoryPreviewHeroAdPosition,
                productLimit,
                productOffset,
                productSortBy,
                productStoreNumber,
                taxonomy.value,
                token,
                requestId,
                fieldFacets
            )
            // Pairs each response with the request that produced it, because the response alone
            // may lack the taxonomy and the keys needed for caching.
            request.queryMerchandizedProductCategory(baseUrl)
                .map { it to request }
        } else {
            // The taxonomy error is passed to tryOnErrorSingle, and no category request is made on
            // this path.
            taxonomyUnavailableError.tryOnErrorSingle()
        }
    }

    /**
     * Recovery for fetchProductByBarcode. A ContextualException without a cause triggers one more
     * lookup, using the user id and base URL it carries and headers built from requestId alone.
     * The retry has no error handler of its own, so a second failure propagates. allowCache stays
     * false on the retry.
     */
    private fun handleBarcodeError(
        requestId: String,
        storeNumber: Int?,
        adsSiteId: String,
        adsNetworkId: String,
        adsScreenName: String,
        barcode: String,
        screenName: String,
        barcodeSymbologyId: String,
        e: Throwable,
    ): Single<ProductDetailResult> = when (e) {
        is ContextualException -> {
            when {
                // A ContextualException that wraps a cause propagates that cause, falling back to
                // the exception itself if cause reads null.
                e.hasCause -> (e.cause ?: e).tryOnErrorSingle()
                else -> fetchProductByBarcodeWithCache(
                    e.contextualUserId,
                    e.contextualBaseUrl,
                    storeNumber,
                    adsSiteId,
                    adsNetworkId,
                    adsScreenName,
                    barcode,
                    false,
                    screenName,
                    requestId,
                    barcodeSymbologyId,
                    RequestHeaders.buildHeaders(requestId)
                )
            }
        }
        else -> e.tryOnErrorSingle()
    }

    /**
     * Runs for every successful response, including ones without a product. In that case
     * unknownProductIdValue is reported in place of an id.
     */
    private fun trackBarcodeScan(
        barcode: String,
        barcodeSymbologyId: String,
        requestId: String,
        screenName: String,
        response: GraphqlProductByBarcodeQueryResponse,
    ) = AnalyticsClient.trackProductScanResult(
        barcode,
        barcodeSymbologyId,
        response.data?.productOrNull?.id ?: AnalyticsClient.unknownProductIdValue,
        requestId,
        screenName
    )

    /**
     * Runs after trackBarcodeScan in the chain, so tracking sees the raw response before a missing
     * product becomes an error.
     */
    private fun extractBarcodeProduct(
        barcode: String,
        it: GraphqlProductByBarcodeQueryResponse
    ): Single<ProductDetailResult> = when {
        it.data?.productOrNull == null -> {
            val ex = when {
                // Only a not-found entry in the GraphQL errors yields BarcodeLookupException
                // carrying the barcode. Any other missing product becomes a plain Exception with
                // no message.
                it.errors.hasProductNotFoundError() -> BarcodeLookupException(barcode)
                else -> Exception()
            }

            ex.tryOnErrorSingle()
        }
        else -> Single.just(it.data)
    }

    /**
     * Uses the same retry rule as handleBarcodeError. Here the retry passes an empty request
     * context, so no Authorization pair is sent, and it always asks for limit 1 and offset 0.
     */
    private fun handleProductError(
        storeNumber: Int?,
        productId: String,
        mixAndMatchId: String?,
        adsSiteId: String,
        adsNetworkId: String,
        adsScreenName: String,
        e: Throwable,
    ): Single<ProductDetailResult> = when {
        e is ContextualException -> {
            when {
                e.hasCause -> (e.cause ?: e).tryOnErrorSingle()
                else -> {
                    // A failure of this retry is not caught again, so callers see it directly.
                    fetchProductDetail(
                        e.contextualUserId,
                        e.contextualBaseUrl,
                        1,
                        0,
                        storeNumber,
                        productId,
                        mixAndMatchId,
                        adsSiteId,
                        adsNetworkId,
                        adsScreenName,
                        emptyList()
                    )
                }
            }
        }
        else -> e.tryOnErrorSingle()
    }

    /**
     * A response whose data is present but has no product still fails. Otherwise the data object
     * itself is cast to ProductDetailResult and emitted.
     */
    private fun extractProductDetail(it: GraphqlProductQueryResponse): Single<ProductDetailResult> = when {
        it.data?.productOrNull == null -> Exception().tryOnErrorSingle()
        else -> Single.just(it.data as ProductDetailResult)
    }

    /**
     * Applies the same product check as extractProductDetail to the mix-and-match response type.
     */
    private fun extractMixAndMatchDetail(it: GraphqlProductWithMixAndMatchQueryResponse): Single<ProductDetailResult> =
        when {
            it.data?.productOrNull == null -> Exception().tryOnErrorSingle()
            else -> Single.just(it.data as ProductDetailResult)
        }

    private fun extractProductSearch(query: String?, response: GraphqlProductSearchQueryResponse): Single<ProductListing> =
        when (val data = response.data) {
            // Only a null data payload fails here, so data with no preview products is a valid,
            // empty listing. The query, possibly null, and the error result built from the
            // response go into SearchQueryException.
            null -> SearchQueryException(query, response.responseToErrorResult()).tryOnErrorSingle()
            else -> Single.just<ProductListing>(data)
        }

    /**
     * Takes only the base URL from the exception, because searchProducts2 has no user id
     * parameter. Headers for the retry come from requestId without the token, and cookie is null
     * as in fetchSearchResults.
     */
    private fun handleSearchError(
        includeAds: Boolean,
        adsNetworkId: String,
        adsSiteId: String,
        adsScreenName: String,
        limit: Int,
        offset: Int,
        storeNumber: Int?,
        query: String?,
        mixAndMatchId: String?,
        sortBy: String?,
        fieldFacets: List<AdSlot>?,
        requestId: String,
        e: Throwable
    ): Single<ProductListing> = when {
        e is ContextualException -> {
            when {
                // Calls searchProducts2 directly, but this sits upstream of fetchSearchResults'
                // doOnSuccess and map. A successful retry is therefore still tracked and wrapped.
                e.hasCause -> (e.cause ?: e).tryOnErrorSingle()
                else -> searchProducts2(
                    e.contextualBaseUrl,
                    includeAds,
                    adsNetworkId,
                    adsSiteId,
                    adsScreenName,
                    limit,
                    offset,
                    storeNumber,
                    query,
                    mixAndMatchId,
                    sortBy,
                    null,
                    fieldFacets,
                    RequestHeaders.buildHeaders(requestId),
                )
            }
        }
        else -> e.tryOnErrorSingle()
    }

    /**
     * A null query is recorded as an empty string. The count is the number of preview products in
     * this page only.
     */
    private fun trackSearchResults(
        query: String?,
        requestId: String,
        screenName: String,
        result: ProductListing
    ) {
        AnalyticsClient.trackProductSearchResults(
            query ?: "",
            result.previewProducts.size,
            requestId,
            screenName
        )
    }

    /**
     * Retries requestMerchandizedProductCategory with the exception's base URL and user id and a
     * null token. That restarts from the taxonomy fetch under a new taxonomy request id. Paging,
     * sort, store and facet values stay the caller's originals.
     */
    private fun handleMerchandizedError(
        chainId: String,
        adsSiteId: String,
        adsNetworkId: String,
        taxonomyNodeId: String,
        taxonomyId: String,
        taxonomyNodeRenderingTemplate: String?,
        categoryPreviewHeroAdPosition: String,
        enableTaxonomyCache: Boolean,
        productLimit: Int,
        productOffset: Int,
        productSortBy: String?,
        productStoreNumber: Int?,
        fieldFacets: List<AdSlot>,
        e: Throwable,
    ): Single<Pair<GraphqlMerchandizedProductCategoryQueryResponse, MerchandizedProductCategoryRequest>> = when {
        e is ContextualException -> {
            when {
                e.hasCause -> (e.cause ?: e).tryOnErrorSingle()
                else -> requestMerchandizedProductCategory(
                    e.contextualBaseUrl,
                    e.contextualUserId,
                    chainId,
                    adsSiteId,
                    adsNetworkId,
                    taxonomyNodeId,
                    taxonomyId,
                    taxonomyNodeRenderingTemplate,
                    categoryPreviewHeroAdPosition,
                    enableTaxonomyCache,
                    productLimit,
                    productOffset,
                    productSortBy,
                    productStoreNumber,
                    null,
                    fieldFacets,
                )
            }
        }
        else -> e.tryOnErrorSingle()
    }

    /**
     * Builds the ProductFeed from a category response. A taxonomy sent in the response takes
     * precedence over the one the request carried. If both are null, a warning is reported but
     * mapping still runs with a null taxonomy. A null data payload becomes TaxonomyNodeException
     * for the node.
     */
    private fun mapMerchandizedCategory(
        taxonomyId: String,
        taxonomyNodeId: String,
        categoryPreviewHeroAdPosition: String,
        t: Pair<GraphqlMerchandizedProductCategoryQueryResponse, MerchandizedProductCategoryRequest>
    ): Single<ProductFeed> {
        val (response, request) = t
        val taxonomy = response.data?.taxonomy ?: request.currentTaxonomy

        if (taxonomy == null) {
            // Only reports the problem; mapping continues afterwards.
            reportWarning(
                "product merchandized category retrieved without taxonomy in scope",
                extras = mapOf(
                    "taxonomyId" to taxonomyId,
                    "taxonomyNodeId" to taxonomyNodeId
                )
            )
        }

        // Single.just receives an already computed value, so toCategoryPreview runs while this
        // method runs, before the cache write below. Only the emission waits for the write.
        val result: Single<ProductFeed> = response.data?.let {
            Single.just(it.toCategoryPreview(taxonomyNodeId, categoryPreviewHeroAdPosition, taxonomy))
        } ?: TaxonomyNodeException(
            taxonomyNodeId,
            response.responseToErrorResult()
        ).tryOnErrorSingle()

        // Cache a taxonomy delivered with the response before emitting the result
        val apiTaxonomy = response.data?.taxonomy
        return (if (apiTaxonomy == null) {
            Completable.complete()
        } else {
            // Stored under the request's userId, chainId and taxonomyId, the same arguments
            // fetchTaxonomy passes to taxonomyCache.fetch. If this Completable fails, andThen
            // never subscribes to result, so the whole Single fails.
            taxonomyCache.storeTaxonomy(
                request.userId,
                request.chainId,
                request.taxonomyId,
                apiTaxonomy
            )
        }).andThen(result)
    }

    /**
     * Also called by handleBarcodeError for its retry. The order is: fetch, track the scan from
     * the raw response, then fail if no product came back. Unlike fetchProductDetail, it sets no
     * scheduler of its own.
     */
    fun fetchProductByBarcodeWithCache(
        userId: String,
        baseUrl: String,
        storeId: Int?,
        adsSiteId: String,
        adsNetworkId: String,
        adsScreenName: String,
        barcode: String,
        allowCache: Boolean,
        screenName: String,
        requestId: String,
        barcodeSymbologyId: String,
        requestContext: List<Pair<String, String>>
    ): Single<ProductDetailResult> = fetcher
        .fetchProductByBarcode(
            userId,
            baseUrl,
            adsSiteId,
            adsNetworkId,
            adsScreenName,
            barcode,
            storeId,
            allowCache,
            requestContext
        )
        .doOnSuccess { trackBarcodeScan(barcode, barcodeSymbologyId, requestId, screenName, it) }
        .flatMap { extractBarcodeProduct(barcode, it) }

    /**
     * Chooses the query by mixAndMatchId. A null id uses fetchProduct, which takes no limit or
     * offset. A non-null id uses fetchProductWithMixAndMatch with both. Example: storeId 42 is
     * sent as "42", and null stays null. subscribeOn(Schedulers.io()) applies to whichever branch
     * was built.
     */
    fun fetchProductDetail(
        userId: String,
        baseUrl: String,
        limit: Int,
        offset: Int,
        storeId: Int?,
        productId: String,
        mixAndMatchId: String?,
        adsSiteId: String,
        adsNetworkId: String,
        adsScreenName: String,
        requestContext: List<Pair<String, String>>
    ): Single<ProductDetailResult> = if (mixAndMatchId == null) {
        fetcher
            .fetchProduct(
                userId,
                baseUrl,
                productId,
                storeId?.toString(),
                adsSiteId,
                adsNetworkId,
                adsScreenName,
                requestContext
            )
            .flatMap { extractProductDetail(it) }
    } else {
        fetcher
            .fetchProductWithMixAndMatch(
                userId,
                baseUrl,
                productId,
                mixAndMatchId,
                storeId?.toString(),
                offset,
                limit,
                adsSiteId,
                adsNetworkId,
                adsScreenName,
                requestContext
            )
            .flatMap { extractMixAndMatchDetail(it) }
    }.subscribeOn(Schedulers.io())

    /**
     * Builds one search document from the arguments, with query, mixAndMatchId and fieldFacets
     * combined into the match rule set. requestContext pairs become a header map, where a repeated
     * key keeps only its last value. Failures pass through handleNetworkErrors before any response
     * reaches extractProductSearch.
     */
    fun searchProducts2(
        baseUrl: String,
        includeAds: Boolean,
        adsNetworkId: String,
        adsSiteId: String,
        adsScreenName: String,
        limit: Int,
        offset: Int,
        storeNumber: Int?,
        query: String?,
        mixAndMatchId: String?,
        sortBy: String?,
        cookie: String?,
        fieldFacets: List<AdSlot>?,
        requestContext: List<Pair<String, String>>,
    ): Single<ProductListing> = networkServiceFactory.createProductService(baseUrl)
        .searchProducts(
            OperationDocument.Factory.buildSearchAdsQuery(
                includeAds = includeAds,
                adsNetworkId = adsNetworkId,
                adsSiteId = adsSiteId,
                adsScreenName = adsScreenName,
                imageDensity = imageDensity,
                match = RuleSet.buildProductsFilter(query, mixAndMatchId, fieldFacet = fieldFacets),
                storeNumber = storeNumber,
                offset = offset,
                limit = limit,
                sortBy = sortBy,
                cookie = cookie
            ),
            requestContext.toMap()
        )
        .subscribeOn(Schedulers.io())
        .handleNetworkErrors()
        .flatMap { extractProductSearch(query, it) }

    /**
     * Picks the taxonomy source by template and wraps the outcome in a ValueOrError, whose value
     * and error fetchCategoryForTaxonomy then inspects.
     */
    fun fetchTaxonomy(
        baseUrl: String,
        userId: String,
        chainId: String,
        enableCache: Boolean,
        taxonomyId: String,
        taxonomyNodeRenderingTemplate: String?
    ): Single<ValueOrError<Taxonomy>> = when {
        // For a null or "itemList" template the data source is always consulted. enableCache true
        // selects memoryCache, and false selects memoryAndDisk.
        taxonomyNodeRenderingTemplate == null || taxonomyNodeRenderingTemplate == "itemList" -> taxonomyDataSource
            .fetchTaxonomy(
                userId,
                chainId,
                taxonomyId,
                when {
                    enableCache -> CachingStrategy.memoryCache()
                    else -> CachingStrategy.memoryAndDisk()
                },
                baseUrl
            )
        // For other templates, only taxonomyCache is read, and only when enableCache is true. With
        // the cache disabled, the result is an immediate Exception, which fetchCategoryForTaxonomy
        // then ignores for these templates.
        enableCache -> taxonomyCache.fetch(userId, chainId, taxonomyId)
        else -> Exception().tryOnErrorSingle<Taxonomy>()
    }.toValueOrError()

    /**
     * Searches with ads excluded and no text query, facets or sort, filtered only by
     * mixAndMatchId, then emits each preview product separately. An empty page completes without
     * emitting anything. Analytics and retry behaviour come from fetchSearchResults.
     */
    override fun fetchAdsProducts(
        adsSiteId: String,
        adsNetworkId: String,
        adsScreenName: String,
        storeNumber: Int?,
        mixAndMatchId: String,
        offset: Int,
        limit: Int,
        screenName: String
    ): Observable<PreviewProduct> = fetchSearchResults(
        false,
        adsNetworkId,
        adsSiteId,
        adsScreenName,
        storeNumber,
        limit,
        offset,
        null,
        mixAndMatchId,
        emptyList(),
        null,
        screenName
    )
        .flattenAsObservable { it.previewProducts }

    /**
     * The only entry point that passes userId and baseUrlOverride to wrapAuthorizedOperation. The
     * order is: authorized request, optional retry, then mapMerchandizedCategory on whichever
     * attempt succeeded. The taxonomy cache is therefore written once per successful call.
     */
    override fun fetchMerchandizedCategoryInfo(
        baseUrlOverride: String?,
        userId: String,
        chainId: String,
        adsSiteId: String,
        adsNetworkId: String,
        taxonomyNodeId: String,
        taxonomyId: String,
        taxonomyNodeRenderingTemplate: String?,
        categoryPreviewHeroAdPosition: String,
        enableTaxonomyCache: Boolean,
        productLimit: Int,
        productOffset: Int,
        productSortBy: String?,
        productStoreNumber: Int?,
        fieldFacets: List<AdSlot>
    ): Single<ProductFeed> = authorizedRequester
        .wrapAuthorizedOperation(userId, baseUrlOverride) { fetchedUserId: String, baseUrl: String, token: String ->
            requestMerchandizedProductCategory(
                baseUrl,
                fetchedUserId,
                chainId,
                adsSiteId,
                adsNetworkId,
                taxonomyNodeId,
                taxonomyId,
                taxonomyNodeRenderingTemplate,
                categoryPreviewHeroAdPosition,
                enableTaxonomyCache,
                productLimit,
                productOffset,
                productSortBy,
                productStoreNumber,
                token,
                fieldFacets
            )
        }
        .onErrorResumeNext { e: Throwable ->
            handleMerchandizedError(
                chainId,
                adsSiteId,
                adsNetworkId,
                taxonomyNodeId,
                taxonomyId,
                taxonomyNodeRenderingTemplate,
                categoryPreviewHeroAdPosition,
                enableTaxonomyCache,
                productLimit,
                productOffset,
                productSortBy,
                productStoreNumber,
                fieldFacets,
                e
            )
        }
        .flatMap { t -> mapMerchandizedCategory(taxonomyId, taxonomyNodeId, categoryPreviewHeroAdPosition, t) }

    /**
     * Wraps searchProducts2 with authorization, one retry, search analytics and conversion to
     * ProductSearchResultWrapper. The wrapper receives the store number, request id, query and
     * mixAndMatchId.
     */
    override fun fetchSearchResults(
        includeAds: Boolean,
        adsNetworkId: String,
        adsSiteId: String,
        adsScreenName: String,
        storeNumber: Int?,
        limit: Int,
        offset: Int,
        query: String?,
        mixAndMatchId: String?,
        fieldFacets: List<AdSlot>,
        sortBy: String?,
        screenName: String
    ): Single<ProductSearchResultWrapper> {
        // Generated before the chain is built, so every subscription to the returned Single reuses
        // it. It ties together the request headers, the retry headers, the search event and the
        // results tracking.
        val requestId = UUID.randomUUID().toString()
        return authorizedRequester
            .wrapAuthorizedOperation { fetchedUserId: String, baseUrl: String, token: String ->
                searchProducts2(
                    baseUrl,
                    includeAds,
                    adsNetworkId,
                    adsSiteId,
                    adsScreenName,
                    limit,
                    offset,
                    storeNumber,
                    query,
                    mixAndMatchId,
                    sortBy,
                    null,
                    fieldFacets,
                    RequestHeaders.buildHeaders(requestId, token)
                )
            }
            .onErrorResumeNext { e: Throwable ->
                handleSearchError(
                    includeAds,
                    adsNetworkId,
                    adsSiteId,
                    adsScreenName,
                    limit,
                    offset,
                    storeNumber,
                    query,
                    mixAndMatchId,
                    sortBy,
                    fieldFacets,
                    requestId,
                    e
                )
            }
            .doOnSubscribe {
                // Sits after onErrorResumeNext, so it fires once per subscription before the
                // request starts. A retry does not log a second search event.
                AnalyticsClient.trackSearchEvent(
                    searchTerm = query ?: "",
                    requestId = requestId,
                    screenName = screenName
                )
            }
            .doOnSuccess { trackSearchResults(query, requestId, screenName, it) }
            .map { it.toProductSearchResultWrapper(storeNumber, requestId, query, mixAndMatchId) }
    }

    /**
     * Unlike the search and barcode paths, the only header here is the Authorization pair, and no
     * request id is generated.
     */
    override fun fetchProductDetail(
        userId: String,
        storeNumber: Int?,
        productId: String,
        adsSiteId: String,
        adsNetworkId: String,
        adsScreenName: String,
        mixAndMatchId: String?
    ): Single<ProductDetailResult> = authorizedRequester
        .wrapAuthorizedOperation { fetchedUserId: String, baseUrl: String, token: String ->
            fetchProductDetail(
                fetchedUserId,
                baseUrl,
                1,
                0,
                storeNumber,
                productId,
                mixAndMatchId,
                adsSiteId,
                adsNetworkId,
                adsScreenName,
                listOf(token.toAuthorizationHeader())
            )
        }
        .onErrorResumeNext { e: Throwable ->
            handleProductError(
                storeNumber,
                productId,
                mixAndMatchId,
                adsSiteId,
                adsNetworkId,
                adsScreenName,
                e
            )
        }

    /**
     * Looks up a product by barcode with authorization and one retry. allowCache is false both for
     * the first attempt and for the retry.
     */
    override fun fetchProductByBarcode(
        storeId: Int?,
        adsNetworkId: String,
        adsSiteId: String,
        adsScreenName: String,
        barcode: String,
        barcodeSymbologyId: String,
        screenName: String
    ): Single<ProductDetailResult> {
        // The same id goes into the headers, the scan tracking and the retry.
        val requestId = UUID.randomUUID().toString()
        return authorizedRequester
            .wrapAuthorizedOperation { fetchedUserId: String, baseUrl: String, token: String ->
                fetchProductByBarcodeWithCache(
                    fetchedUserId,
                    baseUrl,
                    storeId,
                    adsSiteId,
                    adsNetworkId,
                    adsScreenName,
                    barcode,
                    false,
                    screenName,
                    requestId,
                    barcodeSymbologyId,
                    RequestHeaders.buildHeaders(requestId, token)
                )
            }
            .onErrorResumeNext { e: Throwable ->
                handleBarcodeError(
                    requestId,
                    storeId,
                    adsSiteId,
                    adsNetworkId,
                    adsScreenName,
                    barcode,
                    screenName,
                    barcodeSymbologyId,
                    e
                )
            }
    }

    /**
     * Declared inside the repository, so it combines the request's fields with the repository's
     * imageDensity and networkServiceFactory. Each include flag derives from the resolved
     * template. includeTaxonomy is true only when the request has no taxonomy yet. The hero ad
     * position is the only category preview ad position requested.
     */
    fun MerchandizedProductCategoryRequest.queryMerchandizedProductCategory(
        baseUrl: String
    ): Single<GraphqlMerchandizedProductCategoryQueryResponse> = networkServiceFactory.createProductService(baseUrl)
        .merchandizedProductCategory(
            OperationDocument.Factory.buildCategoryPreviewsQuery(
                adsSiteId,
                adsNetworkId,
                adsScreenName,
                taxonomyNodeId,
                taxonomyNodeIds,
                taxonomyId,
                productStoreNumber = productStoreNumber,
                productLimit = productLimit,
                productOffset = productOffset,
                productSortBy = productSortBy,
                imageDensity = imageDensity,
                includeCategoryPreviews = TaxonomyNode.requiresCategoryPreviews(taxonomyNodeRenderingTemplate),
                includeProducts = TaxonomyNode.requiresProducts(taxonomyNodeRenderingTemplate),
                includeBrowseSubcategories = TaxonomyNode.requiresPromotions(taxonomyNodeRenderingTemplate),
                includeNavOptionsCategories = TaxonomyNode.requiresChildNodes(taxonomyNodeRenderingTemplate),
                includeTaxonomy = hasNoCurrentTaxonomy,
                fieldFacets = fieldFacets,
                categoryPreviewAdPositions = arrayOf(categoryPreviewHeroAdPosition)
            ),
            RequestHeaders.buildHeaders(requestId, token).toMap()
        )

    /**
     * Two-step chain: fetchTaxonomy, then fetchCategoryForTaxonomy with the wrapped result.
     * fetchMerchandizedCategoryInfo calls it with a token, and handleMerchandizedError calls it
     * with a null token.
     */
    fun requestMerchandizedProductCategory(
        baseUrl: String,
        userId: String,
        chainId: String,
        adsSiteId: String,
        adsNetworkId: String,
        taxonomyNodeId: String,
        taxonomyId: String,
        taxonomyNodeRenderingTemplate: String?,
        categoryPreviewHeroAdPosition: String,
        enableTaxonomyCache: Boolean,
        productLimit: Int,
        productOffset: Int,
        productSortBy: String?,
        storeNumber: Int?,
        token: String?,
        fieldFacets: List<AdSlot>
    ): Single<Pair<GraphqlMerchandizedProductCategoryQueryResponse, MerchandizedProductCategoryRequest>> {
        // A new id is made on each call, so a retry through handleMerchandizedError sends a
        // different id than the first attempt.
        val taxonomyRequestId = UUID.randomUUID().toString()
        return fetchTaxonomy(
            baseUrl,
            userId,
            chainId,
            enableTaxonomyCache,
            taxonomyId,
            taxonomyNodeRenderingTemplate
        ).flatMap {
            fetchCategoryForTaxonomy(
                taxonomyNodeRenderingTemplate,
                taxonomyNodeId,
                userId,
                chainId,
                adsSiteId,
                adsNetworkId,
                taxonomyId,
                categoryPreviewHeroAdPosition,
                productLimit,
                productOffset,
                productSortBy,
                storeNumber,
                token,
                taxonomyRequestId,
                fieldFacets,
                baseUrl,
                it
            )
        }
    }

    /**
     * Used only by the fetchProductDetail override; the other paths hand the token to
     * RequestHeaders.buildHeaders instead.
     */
    fun String.toAuthorizationHeader(): Pair<String, String> =
        "Authorization" to AuthorizedRequester.bearer(this)
}
