/*
 * Holds one GraphQL operation as a serializable OperationDocument: its name, query text and
 * optional variables. Equality covers all three fields, and hashCode agrees with it, so documents
 * built from the same inputs compare and hash alike.
 */
package graphql

import app.graphql.model.OperationDocument
import kotlinx.serialization.Contextual
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The serial name fixes the type identifier written during polymorphic serialization, and the name
 * property is serialized under the key operationName.
 */
@Serializable
@SerialName("com.caltano.net.graphql.kxs.KXSGraphqlExecutableDocument")
internal class GraphqlExecutableDocument(
    @SerialName("operationName") override val name: String,
    override val query: String,
    override val variables: Map<String, @Contextual Any?>?
) : OperationDocument {

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        } else if (other !is GraphqlExecutableDocument) {
            return false
        } else if (name != other.name) {
            return false
        } else if (query != other.query) {
            return false
        } else {
            return variables == other.variables
        }
    }

    override fun hashCode(): Int {
        val nameHash = name.hashCode()
        val queryHash = query.hashCode()
        val variablesHash = variables?.hashCode() ?: 0
        // The fields are combined as a base-31 polynomial, and a null variables map contributes 0;
        // for example, name hash 1, query hash 2 and null variables give (1*31+2)*31+0 = 1023.
        return (nameHash * 31 + queryHash) * 31 + variablesHash
    }

    override fun toString(): String {
        return "KXSGraphqlExecutableDocument(name=" + name + ", query=" + query + ", variables=" + variables + ')'
    }
}
