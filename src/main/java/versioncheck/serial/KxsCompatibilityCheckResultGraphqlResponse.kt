/*
 * Deserializes a GraphQL version-check response: optional data wrapping the compatibility result,
 * a single error string, and the standard GraphQL errors list, all defaulting to null when absent.
 */
package versioncheck.serial

import app.graphql.model.GraphqlError
import app.graphql.model.GraphqlFragmentsHolder
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.caltano.framework.versioncheck.data.graphql.kxs.KxsCompatibilityCheckResultGraphqlResponse")
public data class KxsCompatibilityCheckResultGraphqlResponse
constructor(
    override val data: KxsCompatibilityCheckResult.Data? = null,
    val error: String? = null,
    override val errors: List<GraphqlError>? = null
) : GraphqlFragmentsHolder<KxsCompatibilityCheckResult.Data>
