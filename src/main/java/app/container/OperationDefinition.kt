/*
 * Models an operation whose type defaults to "query", built through the factory so that its name
 * and selection set are checked first.
 */
package app.container

interface OperationDefinition : Selection {
    override val type: String
        get() = "query"

    companion object Factory {
        fun create(
            directives: List<Any?>? = null,
            name: String,
            selectionSet: List<Any?>,
            variables: List<Any?>? = null
        ): OperationDefinition {
            // Name is checked before the selection set, so a bad name throws first even when the
            // selections are also empty.
            Name.NameValidator.validate(name)
            // An empty selection list throws IllegalArgumentException, so no operation is created.
            Selection.SelectionSetValidator.validate(selectionSet)
            return OperationImpl(directives, name, selectionSet, variables)
        }

        /** A query named [name] selecting [selections] (the shopper account's query builds it so). */
        fun query(name: String, selections: List<Any?>, variables: List<Any?>? = null): OperationDefinition =
            create(name = name, selectionSet = selections, variables = variables)
    }

    /**
     * Being a data class, two instances are equal when all four fields match. Calling this
     * constructor directly skips both checks made in create.
     */
    data class OperationImpl(
        override val directives: List<Any?>?,
        override val name: String,
        override val selectionSet: List<Any?>,
        override val variables: List<Any?>?
    ) : OperationDefinition {
        /**
         * Replaces the data class default text, so the printed label is "Data".
         */
        override fun toString(): String =
            "Data(directives=$directives, name=$name, selectionSet=$selectionSet, variables=$variables)"
    }
}
