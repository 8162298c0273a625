/*
 * Inline wrapper for a nullable list type whose name brackets the inner type's serialized form.
 */
package app.graphql.model

@JvmInline
value class NullableListTypeValue(
    val parameterizedType: GraphqlType,
) : GraphqlType {
    override val isNullable: Boolean
        get() = true
    override val name: String
        get() = "[" + parameterizedType.serialize() + "]"
}
