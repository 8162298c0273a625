/*
 * Declares the Retrofit endpoints for product and offer queries, each posting an OperationDocument
 * body and returning an RxJava Single of a typed Moshi response. All five methods share one shape:
 * a caller-supplied header map, an optional Authorization header, and operation and request IDs
 * that Kotlin fills with fresh random values on each call. Instances come from
 * ServiceFactory.createTalroTorApi, and the relative "graphql" path resolves against the base URL
 * given there.
 */
package app.offers.products

import app.graphql.model.OperationDocument
import com.caltano.bridge.talrotor.data.graphql.moshi.GraphqlMultipleProductSummariesAndRankedOffersQueryResponse
import com.caltano.bridge.talrotor.data.graphql.moshi.GraphqlMultipleProductsWithOffersQueryResponse
import com.caltano.bridge.talrotor.data.graphql.moshi.GraphqlProductWithOffersQueryResponse
import com.caltano.bridge.talrotor.data.graphql.moshi.GraphqlProductWithOffersWithMixAndMatchQueryResponse
import com.caltano.bridge.talrotor.data.graphql.moshi.GraphqlPelbeVexQueryResponse
import io.reactivex.Single
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.HeaderMap
import retrofit2.http.POST
import java.util.UUID

/**
 * Will encapsulate requests for offers data from the backend.
 */
interface TalroTorApi {

    /**
     * Every operation posts to the same relative "graphql" path, and the body selects the query.
     * Default IDs are computed per call. The operation ID is the first dash-separated UUID group,
     * 8 hex characters such as "3f2a9c1b". Retrofit omits a null Authorization header or request
     * ID; save in pelbeVex, the default request ID is null where requestContext already holds one.
     */
    @POST("graphql")
    fun productWithOffers(
        @Body graphqlOperation: OperationDocument,
        @HeaderMap requestContext: Map<String, String>,
        @Header("Authorization") authHeader: String? = null,
        @Header("X-PrestoQ-Api-OperationId") operationId: String = UUID.randomUUID().toString().split("-")[0],
        @Header("X-PrestoQ-API-RequestId") requestId: String? = UUID.randomUUID().toString().takeUnless { "X-PrestoQ-API-RequestId" in requestContext }
    ): Single<GraphqlProductWithOffersQueryResponse>

    /**
     * Same header defaults as productWithOffers; only the decoded type differs,
     * GraphqlProductWithOffersWithMixAndMatchQueryResponse.
     */
    @POST("graphql")
    fun productWithOffersWithMixAndMatch(
        @Body graphqlOperation: OperationDocument,
        @HeaderMap requestContext: Map<String, String>,
        @Header("Authorization") authHeader: String? = null,
        @Header("X-PrestoQ-Api-OperationId") operationId: String = UUID.randomUUID().toString().split("-")[0],
        @Header("X-PrestoQ-API-RequestId") requestId: String? = UUID.randomUUID().toString().takeUnless { "X-PrestoQ-API-RequestId" in requestContext }
    ): Single<GraphqlProductWithOffersWithMixAndMatchQueryResponse>

    /**
     * The request ID is typed as a non-null String here, so a caller cannot drop it by passing
     * null, and a default is generated whatever requestContext holds.
     */
    @POST("graphql")
    fun pelbeVex(
        @Body graphqlOperation: OperationDocument,
        @HeaderMap requestContext: Map<String, String>,
        @Header("Authorization") authHeader: String? = null,
        @Header("X-PrestoQ-Api-OperationId") operationId: String = UUID.randomUUID().toString().split("-")[0],
        @Header("X-PrestoQ-API-RequestId") requestId: String = UUID.randomUUID().toString()
    ): Single<GraphqlPelbeVexQueryResponse>

    /**
     * The skip check matches only the exact key "X-PrestoQ-API-RequestId"; a map key spelled with
     * different case is not detected, and a default ID is still generated.
     */
    @POST("graphql")
    fun multipleProductsWithOffers(
        @Body graphqlOperation: OperationDocument,
        @HeaderMap requestContext: Map<String, String>,
        @Header("Authorization") authHeader: String? = null,
        @Header("X-PrestoQ-Api-OperationId") operationId: String = UUID.randomUUID().toString().split("-")[0],
        @Header("X-PrestoQ-API-RequestId") requestId: String? = UUID.randomUUID().toString().takeUnless { "X-PrestoQ-API-RequestId" in requestContext }
    ): Single<GraphqlMultipleProductsWithOffersQueryResponse>

    /**
     * Same header defaults as the other query methods; the response decodes into
     * GraphqlMultipleProductSummariesAndRankedOffersQueryResponse.
     */
    @POST("graphql")
    fun multipleProductSummariesAndOffers(
        @Body graphqlOperation: OperationDocument,
        @HeaderMap requestContext: Map<String, String>,
        @Header("Authorization") authHeader: String? = null,
        @Header("X-PrestoQ-Api-OperationId") operationId: String = UUID.randomUUID().toString().split("-")[0],
        @Header("X-PrestoQ-API-RequestId") requestId: String? = UUID.randomUUID().toString().takeUnless { "X-PrestoQ-API-RequestId" in requestContext }
    ): Single<GraphqlMultipleProductSummariesAndRankedOffersQueryResponse>
}
