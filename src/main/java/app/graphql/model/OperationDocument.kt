package app.graphql.model

interface OperationDocument : SearchDimens {
    fun getQuery(): String
    fun getVariables(): Map<String, Any?>

    companion object {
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
