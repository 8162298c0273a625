/*
 * Loads a taxonomy, and the menu info built on it, for a user, chain and taxonomy id, picking
 * between a local cache and an authorized GraphQL fetch according to a caching strategy. Each
 * network path builds a context header, wraps it in a request, adds a bearer Authorization header
 * through authorizedRequester, and runs the fetcher on the io scheduler. A ContextualException
 * without a cause makes it retry without that header. The response's data is then unwrapped, and
 * any result that came from the network is written back through updateCache2. Menu info is built
 * by pairing an optional cached taxonomy with the header, and falls back to that cached taxonomy
 * with empty ads when the fetch fails.
 */
package taxonomy2

import app.ads.network.ContextHeaderProvider
import app.auth.rx.AuthorizedRequester
import app.data.CachingStrategy
import app.data.StringProvider
import app.graphql.moshi.toAdPlacements
import app.network.ContextualException
import app.util2.ValueOrError
import ads2.HeroAdAggregate
import api.errors.responseToErrorResult
import com.caltano.framework.taxonomy.data.graphql.moshi.GraphqlTaxonomyMenuInfoQueryResponse
import com.caltano.framework.taxonomy.data.graphql.moshi.GraphqlTaxonomyQueryResponse
import networkerrors.handleNetworkErrors
import io.reactivex.Single
import io.reactivex.functions.BiFunction
import io.reactivex.schedulers.Schedulers
import app.taxonomy2.TaxonomyDataSource
import rx.createCompletableObserver
import rx.errorSingle
import rx.toValueOrError
import taxonomy.Taxonomy
import taxonomy.TaxonomyMenuInfo

@SuppressWarnings("MaxLineLength")
class TaxonomyRepositoryImpl(
        val fetcher: TaxonomyFetcher,
        val authorizedRequester: AuthorizedRequester,
        val contentContextHeaderFactory: ContextHeaderProvider,
        val environmentAuthority: StringProvider,
        val cache: TaxonomyDataSource.TaxonomyFetcher
) : TaxonomyDataSource {

    /**
     * requestContext starts with only the context header; the Authorization pair is appended
     * through copy, so the original request can be reused for the retry without a token.
     */
    data class TaxonomyRequest(val userId: String, val chainId: String, val taxonomyId: String, val baseUrl: String, val requestContext: List<Pair<String, String>>)
    /**
     * cachedTaxonomy is null when no taxonomy is held locally, which makes
     * fetchTaxonomyFromNetwork use and cache the network taxonomy; adScreenName and adCategoryId
     * are filled from screenName and taxonomyNodeId.
     */
    data class TaxonomyAdRequest(val userId: String, val chainId: String, val taxonomyId: String, val taxonomyNodeId: String, val siteId: String, val networkId: String, val screenName: String, val baseUrl: String, val cachedTaxonomy: Taxonomy?, val adScreenName: String, val adCategoryId: String, val adSize: String, val requestContext: List<Pair<String, String>>)
    /**
     * Returns raw GraphQL responses; the repository unwraps their data and turns a missing payload
     * into an error.
     */
    interface TaxonomyFetcher {
        fun fetchTaxonomy(taxonomyRequest: TaxonomyRequest): Single<GraphqlTaxonomyQueryResponse>
        fun fetchTaxonomyMenuInfo(request: TaxonomyAdRequest): Single<GraphqlTaxonomyMenuInfoQueryResponse>
    }

    override fun fetchTaxonomy(userId: String, chainId: String, taxonomyId: String, cachingStrategy: CachingStrategy, baseUrlOverride: String?): Single<Taxonomy> {
        return when (cachingStrategy) {
            // Returns whatever cache.fetch emits, with no network request.
            CachingStrategy.noCache() -> {
                cache.fetch(userId, chainId, taxonomyId)
            }
            // Cache first: the network path runs only when cache.fetch signals an error.
            CachingStrategy.memoryCache() -> {
                cache.fetch(userId, chainId, taxonomyId).onErrorResumeNext {
                    // A non-null override takes precedence over the environment's base URL.
                    val baseUrl = baseUrlOverride ?: environmentAuthority.string
                    contentContextHeaderFactory.buildContextHeader().map {
                        TaxonomyRequest(userId, chainId, taxonomyId, baseUrl, listOf(it))
                    }.flatMap { currentRequest: TaxonomyRequest ->
                        authorizedRequester.wrapAuthorizedOperation(userId, baseUrl) { _, _, accessToken ->
                            fetcher.fetchTaxonomy(currentRequest.copy(requestContext = currentRequest.requestContext + ("Authorization" to AuthorizedRequester.bearer(accessToken))))
                                    .subscribeOn(Schedulers.io())
                        }.onErrorResumeNext { e: Throwable ->
                            if (e is ContextualException) {
                                // A wrapped cause is surfaced unwrapped; with no cause, the
                                // request is sent again with only the context header and no token.
                                if (e.hasCause) {
                                    errorSingle(e.cause ?: e)
                                } else {
                                    fetcher.fetchTaxonomy(currentRequest).subscribeOn(Schedulers.io())
                                }
                            } else {
                                errorSingle(e)
                            }
                        }
                    }.handleNetworkErrors().flatMap {
                        // A response with null data is turned into an error from its own error
                        // list rather than emitting null.
                        val networkTaxonomy = it.data
                        if (networkTaxonomy == null) {
                            errorSingle(it.responseToErrorResult())
                        } else {
                            Single.just<Taxonomy>(networkTaxonomy.taxonomy)
                        }
                    }.doOnSuccess { updateCache2(userId, chainId, taxonomyId, it) }
                }
            }
            // Network first: any failure, whether in the header, auth, fetch or unwrapping, falls
            // back to cache.fetch below.
            CachingStrategy.diskCache() -> {
                val baseUrl = baseUrlOverride ?: environmentAuthority.string
                contentContextHeaderFactory.buildContextHeader().map {
                    TaxonomyRequest(userId, chainId, taxonomyId, baseUrl, listOf(it))
                }.flatMap { currentRequest: TaxonomyRequest ->
                    authorizedRequester.wrapAuthorizedOperation(userId, baseUrl) { _, _, accessToken ->
                        fetcher.fetchTaxonomy(currentRequest.copy(requestContext = currentRequest.requestContext + ("Authorization" to AuthorizedRequester.bearer(accessToken))))
                                .subscribeOn(Schedulers.io())
                    }.onErrorResumeNext { e: Throwable ->
                        if (e is ContextualException) {
                            if (e.hasCause) {
                                errorSingle(e.cause ?: e)
                            } else {
                                fetcher.fetchTaxonomy(currentRequest).subscribeOn(Schedulers.io())
                            }
                        } else {
                            errorSingle(e)
                        }
                    }
                }.handleNetworkErrors().flatMap {
                    val networkTaxonomy = it.data
                    if (networkTaxonomy == null) {
                        errorSingle(it.responseToErrorResult())
                    } else {
                        Single.just<Taxonomy>(networkTaxonomy.taxonomy)
                    }
                }.doOnSuccess { updateCache2(userId, chainId, taxonomyId, it) }
                    .onErrorResumeNext { cache.fetch(userId, chainId, taxonomyId) }
            }
            // Network only, with no cache fallback; the cache is still updated on success.
            CachingStrategy.memoryAndDisk() -> {
                val baseUrl = baseUrlOverride ?: environmentAuthority.string
                contentContextHeaderFactory.buildContextHeader().map {
                    TaxonomyRequest(userId, chainId, taxonomyId, baseUrl, listOf(it))
                }.flatMap { currentRequest: TaxonomyRequest ->
                    authorizedRequester.wrapAuthorizedOperation(userId, baseUrl) { _, _, accessToken ->
                        fetcher.fetchTaxonomy(currentRequest.copy(requestContext = currentRequest.requestContext + ("Authorization" to AuthorizedRequester.bearer(accessToken))))
                                .subscribeOn(Schedulers.io())
                    }.onErrorResumeNext { e: Throwable ->
                        if (e is ContextualException) {
                            if (e.hasCause) {
                                errorSingle(e.cause ?: e)
                            } else {
                                fetcher.fetchTaxonomy(currentRequest).subscribeOn(Schedulers.io())
                            }
                        } else {
                            errorSingle(e)
                        }
                    }
                }.handleNetworkErrors().flatMap {
                    val networkTaxonomy = it.data
                    if (networkTaxonomy == null) {
                        errorSingle(it.responseToErrorResult())
                    } else {
                        Single.just<Taxonomy>(networkTaxonomy.taxonomy)
                    }
                }.doOnSuccess { updateCache2(userId, chainId, taxonomyId, it) }
            }
            else -> {
                // Thrown synchronously when fetchTaxonomy is called, not emitted through the
                // returned Single.
                throw IllegalArgumentException("Unknown caching strategy: $cachingStrategy")
            }
        }
    }

    /**
     * Pairs an optional cached taxonomy with the context header, fetches menu info with a bearer
     * token, and when every fetch fails, builds menu info from the cached taxonomy with no ads if
     * one exists.
     */
    override fun fetchTaxonomyMenuInfo(userId: String, chainId: String, taxonomyId: String, taxonomyNodeId: String, siteId: String, networkId: String, cachingStrategy: CachingStrategy, screenName: String, baseUrlOverride: String?, adSize: String): Single<TaxonomyMenuInfo> {
        val baseUrl = baseUrlOverride ?: environmentAuthority.string
        // For memoryAndDisk a placeholder error forces cachedTaxonomy to null, so the taxonomy
        // comes from the network and gets cached; otherwise a cache miss becomes a ValueOrError
        // error instead of failing the zip.
        val cachedTaxonomy = if (cachingStrategy == CachingStrategy.memoryAndDisk()) Single.just(ValueOrError.ofError<Taxonomy>(Exception())) else cache.fetch(userId, chainId, taxonomyId).toValueOrError()
        // zip emits once both the cache lookup and the header have produced a value, and fails if
        // either Single fails.
        return Single.zip(cachedTaxonomy, contentContextHeaderFactory.buildContextHeader(),
                BiFunction<ValueOrError<Taxonomy>, Pair<String, String>, TaxonomyAdRequest> {
                    taxonomyResult, requestContext ->
                    TaxonomyAdRequest(userId = userId,
                            chainId = chainId,
                            taxonomyId = taxonomyId,
                            taxonomyNodeId = taxonomyNodeId,
                            siteId = siteId,
                            networkId = networkId,
                            screenName = screenName,
                            baseUrl = baseUrl,
                            cachedTaxonomy = taxonomyResult.value,
                            adScreenName = screenName,
                            adCategoryId = taxonomyNodeId,
                            adSize = adSize,
                            requestContext = listOf(requestContext))
                }).flatMap { currentRequest ->
            authorizedRequester.wrapAuthorizedOperation(userId, baseUrl) { _, _, accessToken ->
                fetchTaxonomyFromNetwork(currentRequest.copy(requestContext = currentRequest.requestContext + ("Authorization" to AuthorizedRequester.bearer(accessToken))))
            }.onErrorResumeNext { e : Throwable ->
                if (e is ContextualException) {
                    // Same rule as fetchTaxonomy: a cause is rethrown unwrapped, and no cause
                    // means a retry with only the context header.
                    if (e.hasCause) {
                        errorSingle(e.cause ?: e)
                    } else {
                        fetchTaxonomyFromNetwork(currentRequest)
                    }
                } else {
                    errorSingle(e)
                }
            }.onErrorResumeNext { e: Throwable ->
                val taxonomy = currentRequest.cachedTaxonomy
                // Catches every error left after the retry step; with no cached taxonomy the error
                // passes on unchanged.
                if (taxonomy == null) {
                    errorSingle<TaxonomyMenuInfo>(e)
                } else {
                    // With a cached taxonomy, the caller gets menu info for the node with an empty
                    // hero ad aggregate instead of an error.
                    Single.just(TaxonomyMenuInfo.create(taxonomy, taxonomyNodeId, HeroAdAggregate.create(emptyList())))
                }
            }
        }
    }

    /**
     * Sends one menu info request on the io scheduler, picks a taxonomy, caches it if it came from
     * the network, and wraps it with the response's ad placements and ids.
     */
    fun fetchTaxonomyFromNetwork(request: TaxonomyAdRequest): Single<TaxonomyMenuInfo> {
        return fetcher.fetchTaxonomyMenuInfo(request).subscribeOn(Schedulers.io())
                .handleNetworkErrors().flatMap {
                    val networkMenuInfo = it.data
                    if (networkMenuInfo == null) {
                        errorSingle(it.responseToErrorResult())
                    } else {
                        // A cached taxonomy wins over the one in the response; for example, when
                        // cachedTaxonomy is set, networkMenuInfo.taxonomy is ignored even if
                        // present.
                        val taxonomy = request.cachedTaxonomy ?: networkMenuInfo.taxonomy
                        // Both sources are null, so there is no taxonomy to build menu info from,
                        // and the response's errors are emitted.
                        if (taxonomy == null) {
                            errorSingle(it.responseToErrorResult())
                        } else {
                            Single.just(Pair(networkMenuInfo, taxonomy))
                        }
                    }
                }.doOnSuccess {
                    // Skips the write when the taxonomy came from cache, so only a taxonomy taken
                    // from the network response is stored.
                    if (request.cachedTaxonomy == null) {
                        updateCache2(request.userId, request.chainId, request.taxonomyId, it.second)
                    }
                }.map { (result, taxonomy) ->
                    TaxonomyMenuInfo.create(
                            taxonomy,
                            request.taxonomyNodeId,
                            HeroAdAggregate.create(result.toAdPlacements(), result.ads.id, result.menu.id))
                }
    }

    /**
     * Subscribes to the store Completable here instead of returning it, so the caller's Single
     * does not wait for the write, and a store failure is handled only by the observer.
     */
    fun updateCache2(userId: String, chainId: String, taxonomyId: String, taxonomy: Taxonomy) {
        cache.storeTaxonomy(userId, chainId, taxonomyId, taxonomy).subscribe(createCompletableObserver())
    }
}
