/*
 * Declares the Retrofit endpoints for the offers GraphQL service. All five methods POST an
 * OperationDocument body to the relative path graphql and differ in the response type the body is
 * converted into. The ranked, claimed-and-redeemed and claim methods also take an optional header
 * map for request context. The merchandized-category and category-detail methods take only the
 * Authorization and id headers.
 */
package offers2

import app.graphql.model.OperationDocument
import com.caltano.feature.offers.data.graphql.moshi.GraphqlCategoryDetailQueryResponse
import com.caltano.feature.offers.data.graphql.moshi.GraphqlClaimOfferQueryResponse
import com.caltano.feature.offers.data.graphql.moshi.GraphqlClaimedAndRedeemedQueryResponse
import com.caltano.feature.offers.data.graphql.moshi.GraphqlMerchandizedOfferCategoryQueryResponse
import com.caltano.feature.offers.data.graphql.moshi.GraphqlRankedOffersQueryResponse
import io.reactivex.Single
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.HeaderMap
import retrofit2.http.POST
import java.util.UUID

// By default the operation id is the first segment of a random UUID and the request id a full random UUID.
interface OffersGraphqlApi {
    /**
     * Default arguments are evaluated on each call, so every request gets fresh ids. The operation
     * id is the eight hex characters before the first dash of the UUID string. A null
     * Authorization value leaves that header out of the request.
     */
    @POST("graphql")
    fun rankedOffers(
        @Body graphqlOperation: OperationDocument,
        @HeaderMap requestContext: Map<String, String>? = null,
        @Header("Authorization") authHeader: String? = null,
        @Header("X-PrestoQ-Api-OperationId") operationId: String = UUID.randomUUID().toString().split("-")[0],
        @Header("X-PrestoQ-API-RequestId") requestId: String = UUID.randomUUID().toString()
    ): Single<GraphqlRankedOffersQueryResponse>

    /**
     * Shares its header layout with rankedOffers and claimOffer, so the same request-context map
     * works for all three.
     */
    @POST("graphql")
    fun claimedAndRedeemed(
        @Body graphqlOperation: OperationDocument,
        @HeaderMap requestContext: Map<String, String>? = null,
        @Header("Authorization") authHeader: String? = null,
        @Header("X-PrestoQ-Api-OperationId") operationId: String = UUID.randomUUID().toString().split("-")[0],
        @Header("X-PrestoQ-API-RequestId") requestId: String = UUID.randomUUID().toString()
    ): Single<GraphqlClaimedAndRedeemedQueryResponse>

    @POST("graphql")
    fun claimOffer(
        @Body graphqlOperation: OperationDocument,
        @HeaderMap requestContext: Map<String, String>? = null,
        @Header("Authorization") authHeader: String? = null,
        @Header("X-PrestoQ-Api-OperationId") operationId: String = UUID.randomUUID().toString().split("-")[0],
        @Header("X-PrestoQ-API-RequestId") requestId: String = UUID.randomUUID().toString()
    ): Single<GraphqlClaimOfferQueryResponse>

    /**
     * There is no header map parameter here, so request context cannot be sent, and callers pass
     * the Authorization value by name.
     */
    @POST("graphql")
    fun merchandizedCategory(
        @Body graphqlOperation: OperationDocument,
        @Header("Authorization") authHeader: String? = null,
        @Header("X-PrestoQ-Api-OperationId") operationId: String = UUID.randomUUID().toString().split("-")[0],
        @Header("X-PrestoQ-API-RequestId") requestId: String = UUID.randomUUID().toString()
    ): Single<GraphqlMerchandizedOfferCategoryQueryResponse>

    /**
     * Takes the same headers as merchandizedCategory and converts the body into the category
     * detail response.
     */
    @POST("graphql")
    fun categoryDetail(
        @Body graphqlOperation: OperationDocument,
        @Header("Authorization") authHeader: String? = null,
        @Header("X-PrestoQ-Api-OperationId") operationId: String = UUID.randomUUID().toString().split("-")[0],
        @Header("X-PrestoQ-API-RequestId") requestId: String = UUID.randomUUID().toString()
    ): Single<GraphqlCategoryDetailQueryResponse>
}
