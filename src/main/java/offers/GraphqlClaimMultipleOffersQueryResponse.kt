/*
 * Models a GraphQL response whose data map, single error string and error list may each be absent
 * and then default to null, and exposes them through TrackingParamsHolder.
 */
package offers

import app.container.GraphqlError
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.caltano.platform.feature.offers.graphql.KxsGraphqlClaimMultipleOffersQueryResponse")
data class KxsGraphqlClaimMultipleOffersQueryResponse(
    val data: Map<String, String>? = null,
    val error: String? = null,
    val errors: List<GraphqlError>? = null,
) : TrackingParamsHolder {
    override val value: Map<String, String>? get() = data
    override val items: List<GraphqlError>? get() = errors
    override val name: String? get() = error
    /**
     * Unlike value, trackingParams is never null: a missing data map becomes an empty map, so
     * callers can read it without a null check.
     */
    override val trackingParams: Map<String, String> get() = data.orEmpty()
}

/** GraphqlClaimMultipleOffersQueryResponse is the name the mappers and serializers use. */
typealias GraphqlClaimMultipleOffersQueryResponse = KxsGraphqlClaimMultipleOffersQueryResponse
