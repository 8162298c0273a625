/*
 * Declares Retrofit endpoints that POST GraphQL taxonomy operations to the graphql path and return
 * the parsed replies as Rx Single values. Each call sends the operation document as the body, the
 * caller's context map as headers, an optional Authorization header and two per-call tracing
 * headers.
 */
package taxonomy2

import app.graphql.model.OperationDocument
import com.caltano.framework.taxonomy.data.graphql.moshi.GraphqlTaxonomyMenuInfoQueryResponse
import com.caltano.framework.taxonomy.data.graphql.moshi.GraphqlTaxonomyQueryResponse
import io.reactivex.Single
import java.util.UUID
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.HeaderMap
import retrofit2.http.POST

interface TaxonomyApi {

    /**
     * By default each call gets a new operation id, taken from the first dash-separated group of a
     * random UUID (eight hex characters), and a full random UUID as its request id. Retrofit
     * leaves out the Authorization header when authHeader is null.
     */
    @POST("graphql")
    fun taxonomyMenuInfo(
        @Body graphqlOperation: OperationDocument,
        @HeaderMap requestContext: Map<String, String>,
        @Header("Authorization") authHeader: String? = null,
        @Header("X-PrestoQ-Api-OperationId") operationId: String = UUID.randomUUID().toString().split("-")[0],
        @Header("X-PrestoQ-API-RequestId") requestId: String = UUID.randomUUID().toString()
    ): Single<GraphqlTaxonomyMenuInfoQueryResponse>

    /**
     * It takes the same headers and defaults as taxonomyMenuInfo; only the response type differs.
     */
    @POST("graphql")
    fun taxonomy(
        @Body graphqlOperation: OperationDocument,
        @HeaderMap requestContext: Map<String, String>,
        @Header("Authorization") authHeader: String? = null,
        @Header("X-PrestoQ-Api-OperationId") operationId: String = UUID.randomUUID().toString().split("-")[0],
        @Header("X-PrestoQ-API-RequestId") requestId: String = UUID.randomUUID().toString()
    ): Single<GraphqlTaxonomyQueryResponse>
}
