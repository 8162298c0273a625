package app.headers

import app.graphql.model.OperationDocument
import com.caltano.feature.products.data.graphql.moshi.GraphqlMerchandizedProductCategoryQueryResponse
import com.caltano.feature.products.data.graphql.moshi.GraphqlProductByBarcodeQueryResponse
import com.caltano.feature.products.data.graphql.moshi.GraphqlProductQueryResponse
import com.caltano.feature.products.data.graphql.moshi.GraphqlProductSearchQueryResponse
import com.caltano.feature.products.data.graphql.moshi.GraphqlProductWithMixAndMatchQueryResponse
import io.reactivex.Single
import java.util.UUID
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.HeaderMap
import retrofit2.http.POST

/**
 * Every call POSTs to the relative path "graphql" under the base URL given to createService.
 */
interface ProductGraphqlService {
    /**
     * A null requestContext adds no headers, and a null authHeader omits Authorization. Defaults
     * are evaluated per call, so each request gets fresh ids. The operation id is the first
     * dash-separated group of a random UUID, e.g. "3f2a9c1e" from "3f2a9c1e-…", while the request
     * id is the whole UUID.
     * Where requestContext already holds a request id, productsByBarcode and searchProducts
     * default it to null, and Retrofit omits a null header.
     */
    @POST("graphql")
    fun product(
        @Body graphqlOperation: OperationDocument,
        @HeaderMap requestContext: Map<String, String>? = null,
        @Header("Authorization") authHeader: String? = null,
        @Header("X-PrestoQ-Api-OperationId") operationId: String = UUID.randomUUID().toString().split("-")[0],
        @Header("X-PrestoQ-API-RequestId") requestId: String = UUID.randomUUID().toString(),
    ): Single<GraphqlProductQueryResponse>

    @POST("graphql")
    fun productsByBarcode(
        @Body graphqlOperation: OperationDocument,
        @HeaderMap requestContext: Map<String, String>? = null,
        @Header("Authorization") authHeader: String? = null,
        @Header("X-PrestoQ-Api-OperationId") operationId: String = UUID.randomUUID().toString().split("-")[0],
        @Header("X-PrestoQ-API-RequestId") requestId: String? = UUID.randomUUID().toString().takeUnless { "X-PrestoQ-API-RequestId" in requestContext.orEmpty() },
    ): Single<GraphqlProductByBarcodeQueryResponse>

    @POST("graphql")
    fun productsMixAndMatch(
        @Body graphqlOperation: OperationDocument,
        @HeaderMap requestContext: Map<String, String>? = null,
        @Header("Authorization") authHeader: String? = null,
        @Header("X-PrestoQ-Api-OperationId") operationId: String = UUID.randomUUID().toString().split("-")[0],
        @Header("X-PrestoQ-API-RequestId") requestId: String = UUID.randomUUID().toString(),
    ): Single<GraphqlProductWithMixAndMatchQueryResponse>

    /**
     * This call sends neither an Authorization nor a request id header.
     */
    @POST("graphql")
    fun merchandizedProductCategory(
        @Body graphqlOperation: OperationDocument,
        @HeaderMap requestContext: Map<String, String>? = null,
        @Header("X-PrestoQ-Api-OperationId") operationId: String = UUID.randomUUID().toString().split("-")[0],
    ): Single<GraphqlMerchandizedProductCategoryQueryResponse>

    @POST("graphql")
    fun searchProducts(
        @Body graphqlOperation: OperationDocument,
        @HeaderMap requestContext: Map<String, String>? = null,
        @Header("X-PrestoQ-Api-OperationId") operationId: String = UUID.randomUUID().toString().split("-")[0],
        @Header("X-PrestoQ-API-RequestId") requestId: String? = UUID.randomUUID().toString().takeUnless { "X-PrestoQ-API-RequestId" in requestContext.orEmpty() },
    ): Single<GraphqlProductSearchQueryResponse>
}
