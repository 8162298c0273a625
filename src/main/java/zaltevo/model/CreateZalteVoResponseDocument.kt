/*
 * Serializable envelope for the create response that exposes data, error text and GraphQL errors
 * through Node.
 */
package zaltevo.model

import app.container.GraphqlError
import app.container.Node
import kotlinx.serialization.Serializable

/**
 * Every field defaults to null, so payloads missing any key still decode.
 */
@Serializable
data class CreateZalteVoResponseDocument
    (
    val data: CreateZalteVoResponse? = null,
    val error: String? = null,
    val errors: List<GraphqlError>? = null,
) : Node<CreateZalteVoResponse?> {
    override val value: CreateZalteVoResponse? get() = data
    override val items: List<GraphqlError>? get() = errors
    override val name: String? get() = error
}
