/*
 * Models a GraphQL query response whose data, error and errors fields all default to null, so keys
 * missing from the JSON still decode. Callers reach these fields through PriceModelSource.
 */
package app.serializers

import app.container.GraphqlError
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The explicit serial name replaces the Kotlin class name in the serial descriptor.
 */
@Serializable
@SerialName("com.caltano.platform.feature.products.graphql.KxsGraphqlProductsMerchandisedCategoryQueryResponse")
public data class MerchandisedCategoryResponse(
    override val data: MerchandisedCategoryResponseData? = null,
    override val error: String? = null,
    override val errors: List<GraphqlError>? = null,
) : PriceModelSource {

    // Reports the schema type name rather than the Kotlin class name.
    override fun toString(): String =
        "KxsGraphqlProductsMerchandisedCategoryQueryResponse(data=$data, error=$error, errors=$errors)"
}
