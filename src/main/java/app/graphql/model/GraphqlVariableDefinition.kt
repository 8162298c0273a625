/*
 * Describes a GraphQL operation variable as a name paired with a GraphqlType, rendered as a
 * dollar-prefixed declaration. The factories validate the name before building the basic
 * implementation, and stringVariable routes through typedVariable with a String type.
 */
package app.graphql.model

interface GraphqlVariableDefinition : GraphqlNamed, GraphqlSerializable {

    val type: GraphqlType

    override fun serialize(): String {
        // For example, name "id" with a type that serializes to "String!" yields "$id: String!".
        return "$${name}: ${type.serialize()}"
    }

    /**
     * The basic implementation for [GraphqlVariableDefinition]
     *
     * @param name the name of this argument
     * @param type the type this variable represents
     */
    class GraphqlVariableDefinitionImpl(
        override val name: String,
        override val type: GraphqlType
    ) : GraphqlVariableDefinition {
        /**
         * Two definitions are equal only when both the name and the type are equal, and hashCode
         * mixes the same two fields.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is GraphqlVariableDefinitionImpl) return false

            if (name != other.name) return false
            if (type != other.type) return false

            return true
        }

        override fun hashCode(): Int {
            var result = name.hashCode()
            result = 31 * result + type.hashCode()
            return result
        }

        override fun toString(): String {
            return "Data(name=$name, type=$type)"
        }

    }

    companion object VariableFactory {
        fun typedVariable(name: String, type: GraphqlType): GraphqlVariableDefinition {
            // The name is validated before construction, and stringVariable gets this check too
            // because it delegates here.
            name.validate()
            return GraphqlVariableDefinitionImpl(name, type)
        }

        fun stringVariable(name: String, nullable: Boolean = false): GraphqlVariableDefinition {
            return typedVariable(
                name = name,
                type = GraphqlType.stringType(nullable)
            )
        }
    }
}
