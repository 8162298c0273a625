package app.storedirectory

import analytics.AnalyticsClient
import com.caltano.feature.storedirectory.data.graphql.moshi.GraphqlNearbyStoreData
import com.caltano.feature.storedirectory.data.graphql.moshi.GraphqlNearbyStoresQueryResponse
import com.caltano.feature.storedirectory.data.graphql.moshi.GraphqlStoreByNumberQueryResponse
import com.caltano.feature.storedirectory.data.graphql.moshi.GraphqlStoreDetailsQueryResponse
import app.data.StringProvider
import api.errors.responseToErrorResult
import app.graphql.model.OperationDocument
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.SingleSource
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import app.network.ServiceFactory
import app.client.handleNetworkExceptions
import app.store.query.searchStoresByChain
import app.store.query.storeByChainAndId
import app.store.query.storeByNumber
import rx.toError
import store.repository.StoreRepository
import app.store2.LatLng
import app.store2.Store
import app.store2.StoreSearchResult
import java.util.UUID

/**
 * Fetches store information from the Store Directory GraphQL service.
 *
 * @param environmentAuthority Provider of the default base URL for the GraphQL server.
 * @param fetcher Retrieval functions for store information
 */
class StoreDirectoryRepository(
    private val environmentAuthority: StringProvider,
    private val fetcher: StoreFetcher
) : StoreRepository {
    /**
     * Builds a StoreFetcher that calls the live API. The primary constructor lets another fetcher
     * be supplied in its place.
     */
    constructor(
        environmentAuthority: StringProvider,
        networkServiceFactory: ServiceFactory
    ) : this(
        environmentAuthority,
        object : StoreFetcher {
            override fun requestStoreByNumber(
                requestId: String,
                storeNumber: Int,
                baseUrl: String
            ): Single<GraphqlStoreByNumberQueryResponse> {
                // A new API service is created for each request, bound to the base URL resolved by
                // the caller.
                return networkServiceFactory.createStoreDirectoryApi(baseUrl)
                    .storeByNumber(OperationDocument.storeByNumber(storeNumber), requestId = requestId)
            }

            override fun requestNearbyStores(
                requestId: String,
                chainId: String,
                centerLatLong: LatLng,
                currentLocation: LatLng?,
                limit: Int,
                offset: Int,
                baseUrl: String
            ): Single<GraphqlNearbyStoresQueryResponse> {
                // The limit argument is sent as the query's limit. The two radii are the same for
                // every search, and only offset (sent as skip) changes between pages.
                return networkServiceFactory.createStoreDirectoryApi(baseUrl)
                    .nearbyStores(
                        requestId = requestId,
                        graphqlOperation = OperationDocument.searchStoresByChain(
                            chainId = chainId,
                            searchLatitude = centerLatLong.latitude,
                            searchLongitude = centerLatLong.longitude,
                            limit = limit,
                            currentLocationLatitude = currentLocation?.latitude,
                            currentLocationLongitude = currentLocation?.longitude,
                            searchRadiusInMiles = 50,
                            inStoreRadiusInMiles = 1,
                            skip = offset
                        ))
            }

            override fun requestStoreDetails(
                requestId: String,
                chainId: String,
                storeId: String,
                baseUrl: String
            ): Single<GraphqlStoreDetailsQueryResponse> {
                return networkServiceFactory.createStoreDirectoryApi(baseUrl)
                    .storeDetails(OperationDocument.storeByChainAndId(chainId, storeId), requestId = requestId)
            }
        })

    /**
     * Gets the details associated with a specific store using the GraphQL backend.
     *
     * @param storeNumber The store's number.
     */
    override fun storeByNumber(chainId: String, storeNumber: Int, baseUrlOverride: String?): Single<Store> {
        // A non-null override always replaces the environment default.
        val baseUrl = baseUrlOverride ?: environmentAuthority.string
        return fetcher.requestStoreByNumber(UUID.randomUUID().toString(), storeNumber, baseUrl)
            .handleNetworkExceptions()
            .flatMap { toStoreByNumber(it) }
            .subscribeOn(Schedulers.io())
    }

    /**
     * Gets the details associated with a store using the GraphQL backend.
     *
     * @param chainId The chain ID.
     * @param storeId The storeId.
     */
    override fun fetchStoreDetails(chainId: String, storeId: String, baseUrlOverride: String?): Single<Store> {
        val baseUrl = baseUrlOverride ?: environmentAuthority.string
        // Each call gets a fresh request ID, so retries are not linked.
        return fetcher.requestStoreDetails(UUID.randomUUID().toString(), chainId, storeId, baseUrl)
            .handleNetworkExceptions()
            .flatMap { toStoreDetails(it) }
            .subscribeOn(Schedulers.io())
    }

    /**
     * Finds and returns all the stores associated with a chain that are within a geological area.
     *
     * @param chainId The chain ID for the target chain
     * @param centerLatLong Geological area center coordinate
     * @param currentLocation The user's current location
     * @param limit Search limit passed to the query
     * @param offset Page offset passed to the query
     * @param baseUrlOverride Optional override for base authority to use for the network request
     * @return  Stores within the given area
     */
    override fun findNearbyStores(
        chainId: String,
        centerLatLong: LatLng,
        currentLocation: LatLng?,
        limit: Int,
        offset: Int,
        baseUrlOverride: String?
    ): Observable<StoreSearchResult> {
        val baseUrl = baseUrlOverride ?: environmentAuthority.string
        // One request ID goes into the request header and all three analytics events, so an
        // attempt can be matched with its result.
        val requestId = UUID.randomUUID().toString()
        return fetcher
            .requestNearbyStores(requestId, chainId, centerLatLong, currentLocation, limit, offset, baseUrl)
            .handleNetworkExceptions()
            .doOnSubscribe { logSearchAttempt(requestId, it) }
            .doOnError { logSearchFailure(requestId, it) }
            .doOnSuccess { logSearchResult(requestId, it) }
            .flattenAsObservable<StoreSearchResult> { toNearbyStoreList(it) }
            .subscribeOn(Schedulers.io())
    }

    /**
     * Logs a Search Attempt message to the system
     */
    private fun logSearchAttempt(requestId: String, disposable: Disposable) {
        val properties = mapOf(ANALYTICS_PROP_REQUEST_ID to requestId)
        AnalyticsClient.trackEvent(
            "store_directory_search_attempt",
            properties
        )
    }

    /**
     * Logs a failed Search Result message to the system
     */
    private fun logSearchFailure(requestId: String, throwable: Throwable) {
        // Failure uses the same event name as success. It differs only in having no
        // ResultsReturned property.
        val properties = mapOf(ANALYTICS_PROP_REQUEST_ID to requestId)
        AnalyticsClient.trackEvent(
            "store_directory_search_result",
            properties
        )
    }

    /**
     * Logs a successful Search Result message to the system
     */
    private fun logSearchResult(requestId: String, response: GraphqlNearbyStoresQueryResponse) {
        // The count falls back to 0 when data, nearbyStores or stores is null. For example, a
        // response with null data logs "0".
        val properties = mapOf(
            ANALYTICS_PROP_REQUEST_ID to requestId,
            ANALYTICS_PROP_RESULTS_RETURNED to
                (response.data?.nearbyStores?.stores?.size ?: 0).toString()
        )
        AnalyticsClient.trackEvent(
            "store_directory_search_result",
            properties
        )
    }

    /**
     * Extracts the target [Store] from the response.
     *
     * @param response The response to extract information from.
     * @return The [Store] inside of the [GraphqlStoreByNumberQueryResponse].
     */
    private fun toStoreByNumber(response: GraphqlStoreByNumberQueryResponse): SingleSource<out Store> {
        // Null data becomes an error built from the response. Present data is returned even if the
        // response also carries errors.
        response.data?.let {
            return Single.just(it.storeByNumber)
        }
        return response.responseToErrorResult().toError()
    }

    /**
     * Extracts the target [Store] from the detail response
     */
    private fun toStoreDetails(response: GraphqlStoreDetailsQueryResponse): SingleSource<out Store> {
        // Same rule as storeByNumber: null data becomes an error, and present data wins over any
        // errors.
        response.data?.let {
            return Single.just(it.store)
        }
        return response.responseToErrorResult().toError()
    }

    /**
     * Extracts the nearby store list from the response, ignoring any errors.
     *
     * @param response The response to extract information from.
     * @return The nearby stores inside the [GraphqlNearbyStoresQueryResponse], or an empty list.
     */
    private fun toNearbyStoreList(response: GraphqlNearbyStoresQueryResponse): Iterable<GraphqlNearbyStoreData> {
        // A missing data, nearbyStores or stores field yields an empty list. GraphQL errors in the
        // body are therefore never raised to subscribers of this search.
        response.data?.nearbyStores?.stores?.let {
            return it
        }
        return emptyList()
    }

    /**
     * Property keys shared by all store search analytics events.
     */
    companion object {
        /**
         * The key for the request ID analytics property
         */
        private const val ANALYTICS_PROP_REQUEST_ID = "RequestId"
        /**
         * The key for the number of results returned by the search attempt
         */
        private const val ANALYTICS_PROP_RESULTS_RETURNED = "ResultsReturned"
    }

}
