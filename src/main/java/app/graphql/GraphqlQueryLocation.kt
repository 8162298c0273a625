/*
 * Serializable line and column pair, used as the location type inside KxsGraphqlErrorMessage.
 */
package app.graphql

import app.container.GraphqlLocation
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.caltano.platform.net.graphql.kxs.KxsGraphqlQueryLocation")
public data class KxsGraphqlQueryLocation(
    public override val line: Int,
    public override val column: Int
) : GraphqlLocation
