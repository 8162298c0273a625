/*
 * A serializable GraphQL response envelope whose optional data, error message and error list all
 * default to null, exposed through the Node interface's value, name and items.
 */
package zaltevo.model

import app.container.GraphqlError
import app.container.Node
import kotlinx.serialization.Serializable

@Serializable
internal data class UpdateZalteVoResponseDocument(
    val data: UpdateZalteVoResponse? = null,
    val error: String? = null,
    val errors: List<GraphqlError>? = null
) : Node<UpdateZalteVoResponse?> {
    override val value: UpdateZalteVoResponse? get() = data
    override val items: List<GraphqlError>? get() = errors
    override val name: String? get() = error
}
