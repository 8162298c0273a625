package app.merchandise

import app.container.GraphqlError
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * SerialName fixes the serialized type name, so renaming this class leaves the wire format
 * unchanged.
 */
@Serializable
@SerialName("com.caltano.platform.framework.taxonomy.graphql.KxsGraphqlMerchandisedCategoryQueryResponse")
internal data class MerchandisedCategoryResponse(
    override val data: MerchandisedCategoryResponseData? = null,
    override val error: String? = null,
    override val errors: List<GraphqlError>? = null,
) : QueryResponse {
    /**
     * Prints the short serial name, not this Kotlin class name.
     */
    override fun toString(): String =
        "KxsGraphqlMerchandisedCategoryQueryResponse(data=$data, error=$error, errors=$errors)"
}
