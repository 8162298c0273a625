/*
 * Serializes a named list argument as "name: [a,b]", formatting each element; the default
 * formatter writes null for null entries.
 */
package app.graphql.model

data class GraphqlListArgument<T>(
    override val name: String,
    val literal: List<T?>,
    val formatter: (T?) -> String = { it?.toString() ?: "null" }
) : GraphqlArgument {
    override fun serialize(): String {
        val valueString = literal.joinToString(separator = ",", transform = formatter)
        return "$name: [$valueString]"
    }
}
