/*
 * Declares the Retrofit calls for loyalty GraphQL. Both POST an OperationDocument body to the
 * graphql path with an Authorization header and parse the reply into its response model.
 */
package app.loyalty

import app.graphql.model.OperationDocument
import com.caltano.feature.loyalty.data.graphql.moshi.GraphqlLoyaltyDataQueryResponse
import com.caltano.feature.loyalty.data.graphql.moshi.GraphqlPurchaseRewardMutationResponse
import io.reactivex.Single
import java.util.UUID
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST

@Suppress("FunctionMaxLength")
internal interface LoyaltyService {
    /**
     * The id header defaults are evaluated on every call. The operation id is the first
     * dash-separated segment of a random UUID, which is eight hex characters, and the request id
     * is a separate full UUID.
     */
    @POST("graphql")
    fun purchaseReward(
        @Body graphqlExecutableDocument: OperationDocument,
        @Header("Authorization") authHeader: String,
        @Header("X-PrestoQ-Api-OperationId") operationId: String = UUID.randomUUID().toString().split("-")[0],
        @Header("X-PrestoQ-API-RequestId") requestId: String = UUID.randomUUID().toString(),
    ): Single<GraphqlPurchaseRewardMutationResponse>

    @POST("graphql")
    fun loyaltyData(
        @Body graphqlExecutableDocument: OperationDocument,
        @Header("Authorization") authHeader: String,
        @Header("X-PrestoQ-Api-OperationId") operationId: String = UUID.randomUUID().toString().split("-")[0],
        @Header("X-PrestoQ-API-RequestId") requestId: String = UUID.randomUUID().toString(),
    ): Single<GraphqlLoyaltyDataQueryResponse>
}
