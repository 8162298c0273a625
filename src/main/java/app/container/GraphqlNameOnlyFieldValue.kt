/*
 * Wraps a single string as a field value whose name and serialized form are that string.
 * Arguments, directives, description and selection set all report null.
 */
package app.container

@JvmInline
value class GraphqlNameOnlyFieldValue(
    val value: String
) : FieldValue {

    override val arguments: List<Directive>?
        get() = null

    override val directives: List<Any>?
        get() = null

    override val description: String?
        get() = null

    override val name: String
        get() = value

    override val selectionSet: List<Any>?
        get() = null

    override fun serialize(): String {
        return value
    }

    /**
     * Prints the wrapper's name and value rather than the bare string that serialize returns.
     */
    override fun toString(): String {
        return "GraphqlNameOnlyFieldValue(value=$value)"
    }
}
