package app.graphql.model

interface OperationDocument : GraphqlNamed {
    val query: String
    val variables: Map<String, Any?>?

    companion object Factory {
        /**
         * Builds the query text from the operation followed by the fragments it uses.
         */
        fun buildQuery(operation: OperationDefinition, fragments: List<FragmentDefinition>): String {
            // Fragments are appended after the operation text; with none, only the operation
            // remains.
            return operation.serialize() + fragments.joinSerialized(separator = " ", prefix = "", postfix = "")
        }
    }
}
