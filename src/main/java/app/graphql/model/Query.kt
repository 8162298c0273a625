/*
 * Models a GraphQL query operation whose type is always "query". The builder passes the selections
 * through requireRootSelections before it wraps the name, variables and selections in a Data
 * value.
 */
package app.graphql.model

/** A query operation, built by the screens' query builders. */
interface Query : GraphqlOperation {
    override val operationType: String get() = "query"

    data class Data(
        override val name: String,
        override val variables: List<GraphqlVariableDefinition>?,
        override val selectionSet: List<GraphqlDirectedSelection>
    ) : Query

    companion object QueryBuilder {
        fun build(
            name: String,
            variables: List<GraphqlVariableDefinition>? = null,
            selections: List<GraphqlDirectedSelection>
        ): Query = Data(name, variables, selections.requireRootSelections(name))
    }
}
