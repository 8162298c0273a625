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
    override val data: KxsGraphqlTaxonomyResponseData? = null,
    override val error: String? = null,
    override val errors: List<@Contextual GraphqlError>? = null,
) : QueryResponseHolder
