package app.graphql.model

/**
 * A named operation of a document, a [Query] or a [Mutation]: its keyword, name, variable
 * definitions and root selections, as in "query Name($id: String!){...}".
 */
interface GraphqlOperation : OperationDefinition, GraphqlNamed, GraphqlSelectionsHolder {
    /** "query" or "mutation". */
    val operationType: String
    val variables: List<GraphqlVariableDefinition>?

    override val selectionSet: List<GraphqlDirectedSelection>

    override fun serialize(): String =
        "$operationType $name" + variables?.joinSerialized(separator = ",").orEmpty() +
            selectionSet.joinSerialized(separator = " ", prefix = "{", postfix = "}")
}

internal fun List<GraphqlDirectedSelection>.requireRootSelections(name: String) = also {
    GraphqlNamed.nameValidator.validate(name)
    require(isNotEmpty()) { "Operation $name must select at least one field" }
}
