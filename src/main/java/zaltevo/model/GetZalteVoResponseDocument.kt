package zaltevo.model

import app.container.GraphqlError
import app.container.Node
import kotlinx.serialization.Serializable

/**
 * Null defaults let a response missing any of these keys decode.
 */
@Serializable
data class GetZalteVoResponseDocument
    (
    override val data: GetZalteVoResponse? = null,
    override val error: String? = null,
    override val errors: List<GraphqlError>? = null,
) : Node<GetZalteVoResponse>
