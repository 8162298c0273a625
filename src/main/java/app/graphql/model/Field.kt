package app.graphql.model

/**
 * A field of a selection set as the features' query builders make it. It is a [Field2] and is
 * written out the same way: alias, name, arguments, directives, then the braced selections.
 */
interface Field : Field2 {

    data class Data(
        override val alias: String?,
        override val arguments: List<GraphqlArgument>?,
        override val name: String,
        override val directives: List<GraphqlDirective>?,
        override val selectionSet: List<GraphqlDirectedSelection>?
    ) : Field

    companion object Factory {
        fun build(
            name: String,
            alias: String? = null,
            arguments: List<GraphqlArgument>? = null,
            directives: List<GraphqlDirective>? = null,
            selections: List<GraphqlDirectedSelection>? = null
        ): Field {
            alias?.let(GraphqlNamed.nameValidator::validate)
            GraphqlNamed.nameValidator.validate(name)
            return Data(alias, arguments, name, directives, selections)
        }

        fun createField(
            alias: String? = null,
            arguments: List<GraphqlArgument>? = null,
            name: String,
            directives: List<GraphqlDirective>? = null,
            selectionSet: List<GraphqlDirectedSelection>? = null
        ): Field = build(name, alias, arguments, directives, selectionSet)

        /** A leaf field: its name alone. */
        fun field(name: String): Field = build(name)

        fun simple(name: String): Field = build(name)

        fun typename(): Field = Data(null, null, "__typename", null, null)
    }
}
