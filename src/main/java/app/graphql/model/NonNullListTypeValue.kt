/*
 * Inline value wrapper for a non-nullable list type; its name brackets the inner type's serialized
 * form.
 */
package app.graphql.model

@JvmInline
value class NonNullListTypeValue(
    val parameterizedType: GraphqlType,
) : GraphqlType {
    override val isNullable: Boolean
        get() = false
    override val name: String
        get() = "[" + parameterizedType.serialize() + "]"
}
