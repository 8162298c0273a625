package zaltevo.model

import app.container.GraphqlError
import app.container.Node
import kotlinx.serialization.Serializable

/**
 * Every field defaults to null, so an empty JSON object still deserializes.
 */
@Serializable
data class CreateZalteVoResponseDocument
    (
    override val data: CreateZalteVoResponse? = null,
    override val error: String? = null,
    override val errors: List<GraphqlError>? = null,
) : Node<CreateZalteVoResponse>
