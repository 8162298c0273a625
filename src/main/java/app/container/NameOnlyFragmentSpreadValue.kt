/*
 * Wraps a bare string as a GraphqlValue named by that string, with null directives.
 */
package app.container

@JvmInline
value class NameOnlyFragmentSpreadValue(
        val value: String
) : GraphqlValue {

    override val directives: List<Any>? get() = null
    override val name: String get() = value

    override fun toString(): String = "GraphqlNameOnlyFragmentSpreadValue(value=$value)"
}
