/*
 * Serializable request body that holds the operation name, the query text and the variables.
 */
package app.graphql

import app.container.Document
import kotlinx.serialization.Contextual
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Each variables value is contextual, so encoding one needs a contextual Any serializer like the
 * one installSerializersWith registers.
 */
@Serializable
@SerialName("com.example.platform.net.graphql.kxs.KXSGraphqlExecutableDocument")
internal data class ExecutableDocument(
    @SerialName("operationName")
    override val name: String,
    val query: String,
    val variables: Map<String, @Contextual Any?>?,
) : Document
