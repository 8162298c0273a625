package app.graphql.model

/** A query that a request builder puts together from an operation name and its root selections. */
interface AdRequestConfig : Query {
    companion object Builder {
        /** The query [operationName] selecting [selectionSet]. */
        fun addRequest(operationName: String, selectionSet: List<GraphqlDirectedSelection>): AdRequestConfig =
            object : AdRequestConfig, Query by Query.build(operationName, selections = selectionSet) {}

        /** The query [queryName] declaring [queryVariableDefinitions] and selecting [selectedFields]. */
        fun adRequestConfig(
            queryName: String,
            queryVariableDefinitions: List<GraphqlVariableDefinition>,
            selectedFields: List<GraphqlDirectedSelection>,
        ): AdRequestConfig =
            object : AdRequestConfig, Query by Query.build(queryName, queryVariableDefinitions, selectedFields) {}
    }
}
