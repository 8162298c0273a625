/*
 * Serializable envelope for the get response; every field defaults to null so absent keys still
 * decode, and Node maps data to value, errors to items, error to name.
 */
package zaltevo.model

import app.container.GraphqlError
import app.container.Node
import kotlinx.serialization.Serializable

@Serializable
data class GetZalteVoResponseDocument
    (
    val data: GetZalteVoResponse? = null,
    val error: String? = null,
    val errors: List<GraphqlError>? = null,
) : Node<GetZalteVoResponse?> {
    override val value: GetZalteVoResponse? get() = data
    override val items: List<GraphqlError>? get() = errors
    override val name: String? get() = error
}
