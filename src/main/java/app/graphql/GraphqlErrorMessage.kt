/*
 * Serializable GraphQL error with a message, query locations, and an optional path and extensions.
 */
package app.graphql

import app.container.GraphqlError
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Omitted path or extensions decode as null, while message and locations are required.
 */
@Serializable
@SerialName("com.caltano.platform.net.graphql.kxs.KxsGraphqlErrorMessage")
public data class KxsGraphqlErrorMessage(
    public override val message: String,
    public override val locations: List<KxsGraphqlQueryLocation>,
    public override val path: List<String>? = null,
    public override val extensions: Map<String, String>? = null
) : GraphqlError
