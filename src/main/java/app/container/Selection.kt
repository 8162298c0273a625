/*
 * Adds a required selection set and an operation type to named, serializable parts, and serializes
 * them into one string.
 */
package app.container

interface Selection : Name, Serializable2, HasVariables, HasDirectives, HasSelections {
    override val selectionSet: List<Any?>

    val type: String

    companion object SelectionSetValidator {
        fun validate(selectionSet: List<Any?>) {
            require(selectionSet.isNotEmpty()) { "selection set must not be empty" }
        }
    }

    // Prints "<type> <name><variables><directives>{<selections>}"
    override fun serialize(): String {
        // When variables or directives are null, that part becomes an empty string. With neither
        // present, the output is the type, a space, the name, and then the joined selections.
        val variables = if (this.variables != null) "${Joiner.join(this.variables!!, ",")}" else ""
        val directives = if (this.directives != null) "${Joiner.join(this.directives!!, " ", " ", "")}" else ""
        val selectionSet = Joiner.join(this.selectionSet, " ", "{", "}")
        return "$type $name$variables$directives$selectionSet"
    }
}
