/*
 * Models a GraphQL field selection and renders it as query text. The factory methods run the alias
 * and name through the shared name validator before building the Data record. typename() skips
 * that check and builds the fixed __typename field directly. serialize() is a default method on
 * the interface, so Data and any other implementer render by joining alias, name, arguments,
 * directives and the nested selection set. Each part becomes an empty string when its list is
 * null.
 */
package app.graphql.model

interface Field2 : GraphqlDirectedSelection,
    GraphqlNamed,
    GraphqlArgumentsHolder,
    GraphqlSelectionsHolder {
    /**
     * An alias for the field result.
     */
    val alias: String?

    companion object Factory {
        fun create(
            alias: String? = null,
            arguments: List<GraphqlArgument>? = null,
            name: String,
            directives: List<GraphqlDirective>? = null,
            selectionSet: List<GraphqlDirectedSelection>? = null
        ): Field2 {
            // The alias is optional, so it is validated only when present; a null alias skips the
            // check.
            alias?.let(GraphqlNamed.nameValidator::validate)
            GraphqlNamed.nameValidator.validate(name)
            return Data(
                alias = alias,
                arguments = arguments,
                name = name,
                directives = directives,
                selectionSet = selectionSet,
            )
        }

        fun ofName(name: String): Field2 {
            GraphqlNamed.nameValidator.validate(name)
            return Data(alias = null, arguments = null, name = name, directives = null, selectionSet = null)
        }

        fun typename(): Field2 {
            return Data(alias = null, arguments = null, name = "__typename", directives = null, selectionSet = null)
        }
    }

    data class Data(
        override val alias: String?,
        override val arguments: List<GraphqlArgument>?,
        override val name: String,
        override val directives: List<GraphqlDirective>?,
        override val selectionSet: List<GraphqlDirectedSelection>?
    ) : Field2

    override fun serialize(): String {
        val alias = this.alias?.let { "$it: " }
            .orEmpty()

        val arguments = this.arguments?.joinSerialized(separator = ",")
            .orEmpty()

        val directives = this.directives
            ?.joinSerialized(separator = " ", prefix = " ", postfix = "")
            .orEmpty()

        val selectionSet = this.selectionSet
            ?.joinSerialized(separator = " ", prefix = "{", postfix = "}")
            .orEmpty()

        // For alias "a" and name "user" with no arguments, directives or selections, this yields
        // "a: user".
        return "$alias$name$arguments$directives$selectionSet"
    }
}
