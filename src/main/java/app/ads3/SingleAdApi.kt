/*
 * Declares the Retrofit endpoint that POSTs a GraphQL operation to the graphql path and returns
 * the single-ad query response.
 */
package app.ads3

import app.graphql.model.OperationDocument
import com.caltano.framework.ads.data.graphql.moshi.GraphqlSingleAdQueryResponse
import io.reactivex.Single
import java.util.UUID
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.HeaderMap
import retrofit2.http.POST

internal interface SingleAdApi {
    /**
     * Defaults are evaluated on each call: the operation id is the first dash-separated group of a
     * fresh UUID (eight hex characters), and the request id is a whole UUID.
     */
    @POST("graphql")
    fun singleAd(
        @Body graphqlOperation: OperationDocument,
        @HeaderMap requestContext: Map<String, String>,
        @Header("Authorization") authHeader: String? = null,
        @Header("X-PrestoQ-Api-OperationId") operationId: String = UUID.randomUUID().toString()
            .split("-")[0],
        @Header("X-PrestoQ-API-RequestId") requestId: String = UUID.randomUUID().toString()
    ): Single<GraphqlSingleAdQueryResponse>
}
