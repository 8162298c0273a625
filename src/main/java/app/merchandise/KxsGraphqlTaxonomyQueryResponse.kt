package app.merchandise

import app.container.GraphqlError
import kotlinx.serialization.Contextual
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every field defaults to null, so a body carrying only error or errors still decodes.
 */
@Serializable
@SerialName("com.caltano.platform.framework.taxonomy.graphql.KxsGraphqlTaxonomyQueryResponse")
data class KxsGraphqlTaxonomyQueryResponse(
    val data: KxsGraphqlTaxonomyResponseData? = null,
    val error: String? = null,
    val errors: List<@Contextual GraphqlError>? = null,
) : QueryResponseHolder {
    // Node's members: value is data, name the error text and items the errors list.
    override val value get() = data
    override val name get() = error
    override val items get() = errors
}

/** The name the conversions and the serializers module use for it. */
typealias TaxonomyQueryResponse = KxsGraphqlTaxonomyQueryResponse
