package app.graphql.model

/**
 * [GraphqlArgument] that refers to a variable by its [variableName]
 *
 * @param name see [GraphqlNamed.name]
 * @param variableName the name of the [GraphqlVariableDefinition]
 */
class GraphqlVariableArgument(
    override val name: String,
    private val variableName: String
) : GraphqlArgument {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is GraphqlVariableArgument) return false

        if (name != other.name) return false
        if (variableName != other.variableName) return false

        return true
    }

    override fun hashCode(): Int {
        var result = name.hashCode()
        result = 31 * result + variableName.hashCode()
        return result
    }

    override fun serialize(): String {
        // The nested template emits a literal "$" before the variable name. For example, name "id"
        // with variableName "nodeId" gives "id: $nodeId".
        return "$name: ${"$$variableName"}"
    }

    override fun toString(): String {
        return "GraphqlVariableArgument(name=$name, variableName=$variableName)"
    }
}
