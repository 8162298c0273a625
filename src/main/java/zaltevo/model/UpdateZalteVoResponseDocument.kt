package zaltevo.model

import app.container.GraphqlError
import app.container.Node
import kotlinx.serialization.Serializable

/**
 * Every field defaults to null, so a payload missing any key still decodes.
 */
@Serializable
data class UpdateZalteVoResponseDocument(
    val data: UpdateZalteVoResponse? = null,
    override val error: String? = null,
    override val errors: List<GraphqlError>? = null
) : Node<UpdateZalteVoResponse>
