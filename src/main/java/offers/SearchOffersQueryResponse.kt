package offers

import app.container.GraphqlError
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every field defaults to null, so data and errors may both be absent.
 */
@Serializable
@SerialName("com.caltano.platform.feature.offers.graphql.KxsGraphqlSearchOffersQueryResponse")
data class SearchOffersQueryResponse(val data: LatLong? = null, val error: String? = null, val errors: List<GraphqlError>? = null) : ResetPasswordEvents {
    override fun getValue(): LatLong? = data
    override fun getItems(): List<GraphqlError>? = errors
    /**
     * Backed by the single error string, not the errors list.
     */
    override fun getName(): String? = error
    override fun toString(): String = "KxsGraphqlSearchOffersQueryResponse(data=" + data + ", error=" + error + ", errors=" + errors + ")"
}
