/*
 * Inline wrapper for a type name, reported as non-nullable and named by its value.
 */
package app.graphql.model

@JvmInline
value class NonNullNamedTypeValue(
    val value: String,
) : TypeCondition {
    override val isNullable: Boolean
        get() = false
    override val name: String
        get() = value
}
