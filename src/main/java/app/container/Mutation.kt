/*
 * Builds mutation operations whose type always reads "mutation"; the factory checks the name and
 * selection set before building.
 */
package app.container

/** A mutation operation: "mutation Name{...}". */
interface Mutation : Selection {
    override val type: String
        get() = "mutation"

    data class Data(
        override val directives: List<Any?>?,
        override val name: String,
        override val selectionSet: List<Any?>,
        override val variables: List<Any?>?,
    ) : Mutation

    companion object Factory {
        fun mutation(name: String, selections: List<Any?>, variables: List<Any?>? = null): Mutation {
            Name.validate(name)
            Selection.SelectionSetValidator.validate(selections)
            // Mutations built by this factory carry no directives, and variables default to none.
            return Data(null, name, selections, variables)
        }
    }
}
