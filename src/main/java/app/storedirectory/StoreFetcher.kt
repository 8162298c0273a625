/*
 * Declares the three lookups that StoreDirectoryRepository delegates to, each returning a Single
 * of the raw GraphQL response. The caller supplies the request ID and base URL for every call.
 */
package app.storedirectory

import com.caltano.feature.storedirectory.data.graphql.moshi.GraphqlNearbyStoresQueryResponse
import com.caltano.feature.storedirectory.data.graphql.moshi.GraphqlStoreByNumberQueryResponse
import com.caltano.feature.storedirectory.data.graphql.moshi.GraphqlStoreDetailsQueryResponse
import io.reactivex.Single
import app.store2.LatLng

/**
 * Requests information from the /graphql endpoint.
 */
interface StoreFetcher {
    /**
     * Looks a store up by number alone; no chain ID is part of this request.
     */
    fun requestStoreByNumber(
        requestId: String,
        storeNumber: Int,
        baseUrl: String
    ): Single<GraphqlStoreByNumberQueryResponse>

    /**
     * The limit and offset values page the results; a null currentLocation sends both of its
     * coordinates as null.
     */
    fun requestNearbyStores(
        requestId: String,
        chainId: String,
        centerLatLong: LatLng,
        currentLocation: LatLng?,
        limit: Int,
        offset: Int,
        baseUrl: String
    ): Single<GraphqlNearbyStoresQueryResponse>

    /**
     * Loads details about the store with [storeId] within [chainId]
     */
    fun requestStoreDetails(
        requestId: String,
        chainId: String,
        storeId: String,
        baseUrl: String
    ): Single<GraphqlStoreDetailsQueryResponse>
}
