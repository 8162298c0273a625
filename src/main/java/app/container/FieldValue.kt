/*
 * Models GraphQL field selections and prints them as query text. serialize writes the alias with a
 * colon, then the name, then the arguments in parentheses joined by commas, then each directive
 * after a space, then the sub-selections in braces. Joiner leaves out any list that is empty or
 * null. For alias "a", name "user", no arguments or directives and selections ["id"] it gives "a:
 * user{id}".
 */
package app.container

/**
 * A field of a selection set: "alias: name(arguments) directives{selections}". The alias is kept
 * as [description].
 */
interface FieldValue : Name, Serializable2, HasDirectives, HasSelections {
    val arguments: List<Directive>?
    override val directives: List<Any>?
    val description: String?
    override val selectionSet: List<Any>?

    override fun serialize(): String =
        description?.let { "$it: " }.orEmpty() + name + Joiner.join(arguments.orEmpty(), ",") +
            Joiner.join(directives.orEmpty(), " ", " ", "") + Joiner.join(selectionSet.orEmpty(), " ", "{", "}")

    data class Data(
        override val description: String?,
        override val arguments: List<Directive>?,
        override val name: String,
        override val directives: List<Any>?,
        override val selectionSet: List<Any>?,
    ) : FieldValue

    companion object Factory {
        fun field(
            alias: String?,
            arguments: List<Directive>?,
            name: String,
            directives: List<Any>?,
            selections: List<Any>?,
        ): FieldValue {
            // The alias is optional, so it is checked only when present; the name is checked in
            // every case.
            alias?.let { Name.validate(it) }
            Name.validate(name)
            return Data(alias, arguments, name, directives, selections)
        }

        /** A leaf field: its name alone. */
        fun scalarSelection(name: String): FieldValue {
            Name.validate(name)
            return GraphqlNameOnlyFieldValue(name)
        }
    }
}
