/*
 * Marks a named type as nullable; its name is the wrapped string.
 */
package app.graphql.model

@JvmInline
value class NullableNamedTypeValue(
    val value: String,
) : TypeCondition {
    override val isNullable: Boolean
        get() = true

    override val name: String
        get() = value
}
