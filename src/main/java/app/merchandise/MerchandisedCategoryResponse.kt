/*
 * Holds a serializable GraphQL merchandised-category answer. Every field defaults to null, so
 * missing keys still decode, and its data, error text and errors list are exposed through the
 * QueryResponse members.
 */
package app.merchandise

import app.container.GraphqlError
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.caltano.platform.framework.taxonomy.graphql.KxsGraphqlMerchandisedCategoryQueryResponse")
internal data class MerchandisedCategoryResponse(
    val data: MerchandisedCategoryResponseData? = null,
    val error: String? = null,
    val errors: List<GraphqlError>? = null,
) : QueryResponse {
    // Node's members: value is data, name the error text and items the errors list.
    override val value get() = data
    override val name get() = error
    override val items get() = errors

    /**
     * Prints the last part of the serial name, not the Kotlin class name.
     */
    override fun toString(): String =
        "KxsGraphqlMerchandisedCategoryQueryResponse(data=$data, error=$error, errors=$errors)"
}
