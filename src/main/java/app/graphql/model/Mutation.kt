/*
 * Models a mutation operation, built through a companion that checks it.
 */
package app.graphql.model

/** A mutation operation: the server changes its data and answers with the selected fields. */
interface Mutation : GraphqlOperation {
    /**
     * A fixed getter that Data inherits.
     */
    override val operationType: String get() = "mutation"

    data class Data(
        override val name: String,
        override val variables: List<GraphqlVariableDefinition>?,
        override val selectionSet: List<GraphqlDirectedSelection>
    ) : Mutation

    companion object MutationBuilder {
        /**
         * requireRootSelections checks the name and rejects empty selections before Data is made;
         * variables are not checked.
         */
        fun build(
            name: String,
            variables: List<GraphqlVariableDefinition>? = null,
            selections: List<GraphqlDirectedSelection>
        ): Mutation = Data(name, variables, selections.requireRootSelections(name))

        /**
         * With no variables declared, the serialized text has no variable list.
         */
        fun mutation(mutationName: String, selectedFields: List<GraphqlDirectedSelection>): Mutation =
            build(name = mutationName, selections = selectedFields)
    }
}
