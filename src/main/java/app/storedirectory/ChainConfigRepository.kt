/*
 * Loads a chain configuration for a chain ID, either from the cache store or from a GraphQL
 * request to the store directory service. The caching strategy picks the order between the two.
 * The base URL is the override when given, else the environment provider's string. Network results
 * run through handleNetworkExceptions, then ChainConfigMapper turns the response into its
 * configuration or an error. Successful results are saved to the cache through separate save
 * subscriptions that the returned Single does not wait for.
 */
package app.storedirectory

import com.caltano.feature.storedirectory.data.graphql.moshi.GraphqlChainConfigurationQueryResponse
import app.data.CachingStrategy
import app.data.StringProvider
import api.errors.responseToErrorResult
import app.graphql.model.OperationDocument
import io.reactivex.Single
import io.reactivex.SingleSource
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import io.reactivex.schedulers.Schedulers
import app.network.ServiceFactory
import app.client.handleNetworkExceptions
import app.store.query.storesByChain
import reactive.completableObserver
import rx.toError
import store.repository.ChainConfigService
import app.store2.ChainConfig
import java.util.UUID

/**
 * The implementation of [ChainConfigService].
 *
 * @param environmentAuthority        Provider for environment endpoints
 * @param cache Cache used to store requested values
 * @param networkServiceFactory Creator of network service for making requests
 */
class ChainConfigRepository(
    private val environmentAuthority: StringProvider,
    private val cache: ChainConfigService.ChainConfigStore,
    private val networkServiceFactory: ServiceFactory
) : ChainConfigService {

    override fun chainConfig(chainId: String, baseUrlOverride: String?): Single<ChainConfig> {
        val baseUrl = baseUrlOverride ?: environmentAuthority.string
        // The chosen branch depends on which strategy value equals memoryCache(); the else case
        // throws IllegalArgumentException synchronously, before any Single is returned.
        return when (val strategy = CachingStrategy.memoryCache()) {
            CachingStrategy.noCache() -> cache.loadChainConfig(chainId)
            CachingStrategy.memoryCache() -> {
                // The network request is only built and sent when the cache load fails, so a cache
                // hit makes no request at all.
                cache.loadChainConfig(chainId).onErrorResumeNext {
                    val storeDirectoryApi = networkServiceFactory.createStoreDirectoryApi(baseUrl)
                    val storesByChain = OperationDocument.storesByChain(chainId)
                    // Each request gets a fresh random request ID, and subscribeOn moves the
                    // request onto the io scheduler.
                    storeDirectoryApi.chain(storesByChain, requestId = UUID.randomUUID().toString())
                        .subscribeOn(Schedulers.io())
                        .handleNetworkExceptions()
                        .flatMap(ChainConfigMapper.instance)
                        .doOnSuccess(ChainConfigCacheWriter(chainId))
                }
            }
            // The network is tried first; any failure in the request or the mapping falls back to
            // the cached value, so the caller sees an error only when both fail.
            CachingStrategy.diskCache() -> {
                val storeDirectoryApi = networkServiceFactory.createStoreDirectoryApi(baseUrl)
                val storesByChain = OperationDocument.storesByChain(chainId)
                storeDirectoryApi.chain(storesByChain, requestId = UUID.randomUUID().toString())
                    .subscribeOn(Schedulers.io())
                    .handleNetworkExceptions()
                    .flatMap(ChainConfigMapper.instance)
                    .doOnSuccess {
                        // The save runs as its own subscription; the value is emitted without
                        // waiting for it, and a failed save does not fail this chain.
                        cache.saveChainConfig(chainId, it).subscribe(completableObserver())
                    }
                    .onErrorResumeNext { cache.loadChainConfig(chainId) }
            }
            // The same network request and save as the disk branch, but with no cache fallback, so
            // network and mapping errors reach the caller.
            CachingStrategy.memoryAndDisk() -> {
                val storeDirectoryApi = networkServiceFactory.createStoreDirectoryApi(baseUrl)
                val storesByChain = OperationDocument.storesByChain(chainId)
                storeDirectoryApi.chain(storesByChain, requestId = UUID.randomUUID().toString())
                    .subscribeOn(Schedulers.io())
                    .handleNetworkExceptions()
                    .flatMap(ChainConfigMapper.instance)
                    .doOnSuccess {
                        cache.saveChainConfig(chainId, it).subscribe(completableObserver())
                    }
            }
            else -> throw IllegalArgumentException("Unknown caching strategy: $strategy")
        }
    }

    private class ChainConfigMapper : Function<GraphqlChainConfigurationQueryResponse, SingleSource<out ChainConfig>> {

        override fun apply(response: GraphqlChainConfigurationQueryResponse): SingleSource<out ChainConfig> {
            return toChainConfiguration(response)
        }

        /**
         * Non-null data yields its chain's configuration; null data turns the response's errors
         * into a failed Single, which fails the surrounding flatMap.
         */
        private fun toChainConfiguration(response: GraphqlChainConfigurationQueryResponse): SingleSource<out ChainConfig> {
            response.data?.let {
                return Single.just(it.chain.configuration)
            }

            return response.responseToErrorResult().toError()
        }

        companion object {
            /**
             * One shared instance serves every request because the mapper keeps no state.
             */
            val instance = ChainConfigMapper()
        }

    }

    /**
     * Only caches the value when it succeeds. Is ignorant of errors that occur
     * @param <T> The type that this cache accepts
     */
    private inner class ChainConfigCacheWriter<T>(
        private val chainId: String
    ) : Consumer<T> {

        @Throws(Exception::class)
        override fun accept(chainConfig: T) {
            // The cast requires each value to be a ChainConfig; otherwise it throws inside
            // doOnSuccess, which turns the success into an error.
            cache.saveChainConfig(chainId, chainConfig as ChainConfig).subscribe(completableObserver())
        }
    }

}
