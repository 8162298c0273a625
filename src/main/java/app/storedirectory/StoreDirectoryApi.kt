package app.storedirectory

import com.caltano.feature.storedirectory.data.graphql.moshi.GraphqlChainConfigurationQueryResponse
import com.caltano.feature.storedirectory.data.graphql.moshi.GraphqlNearbyStoresQueryResponse
import com.caltano.feature.storedirectory.data.graphql.moshi.GraphqlStoreByNumberQueryResponse
import com.caltano.feature.storedirectory.data.graphql.moshi.GraphqlStoreDetailsQueryResponse
import app.graphql.model.OperationDocument
import io.reactivex.Single
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST
import java.util.UUID

/**
 * Retrofit service interface for Store Directory GraphQL service.
 */
interface StoreDirectoryApi {

    /**
     * Get [GraphqlStoreByNumberQueryResponse].
     *
     * @param authHeader The authorization header.
     * @param operationId The unique id for this type of operation.
     * @param requestId The unique id for this request.
     */
    @POST("graphql")
    fun storeByNumber(
        @Body graphqlOperation: OperationDocument,
        @Header("Authorization") authHeader: String? = null,
        @Header("X-PrestoQ-Api-OperationId") operationId: String = UUID.randomUUID().toString().split("-")[0],
        @Header("X-PrestoQ-API-RequestId") requestId: String = UUID.randomUUID().toString()
    ): Single<GraphqlStoreByNumberQueryResponse>

    /**
     * Loads the chain configuration for the provided [OperationDocument]
     *
     * @param authHeader The authorization header.
     * @param operationId The unique id for this type of operation.
     * @param requestId The unique id for this request.
     * @return The chain configuration response
     */
    @POST("graphql")
    fun chain(
        @Body graphqlOperation: OperationDocument,
        @Header("Authorization") authHeader: String? = null,
        @Header("X-PrestoQ-Api-OperationId") operationId: String = UUID.randomUUID().toString().split("-")[0],
        @Header("X-PrestoQ-API-RequestId") requestId: String = UUID.randomUUID().toString()
    ): Single<GraphqlChainConfigurationQueryResponse>

    /**
     * Loads the details for a specific store
     */
    @POST("graphql")
    fun storeDetails(
        @Body graphqlOperation: OperationDocument,
        @Header("Authorization") authHeader: String? = null,
        @Header("X-PrestoQ-Api-OperationId") operationId: String = UUID.randomUUID().toString().split("-")[0],
        @Header("X-PrestoQ-API-RequestId") requestId: String = UUID.randomUUID().toString()
    ): Single<GraphqlStoreDetailsQueryResponse>

    /**
     * Loads the nearby stores for the provided [OperationDocument]
     */
    @POST("graphql")
    fun nearbyStores(
        @Body graphqlOperation: OperationDocument,
        @Header("Authorization") authHeader: String? = null,
        @Header("X-PrestoQ-Api-OperationId") operationId: String = UUID.randomUUID().toString().split("-")[0],
        @Header("X-PrestoQ-API-RequestId") requestId: String = UUID.randomUUID().toString()
    ): Single<GraphqlNearbyStoresQueryResponse>
}
