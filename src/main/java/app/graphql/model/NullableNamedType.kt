/*
 * Factory whose of() wraps a type name, without validation, as a nullable named type condition.
 */
package app.graphql.model

interface NullableNamedType : TypeCondition {
    companion object Factory {
        fun of(value: String) : TypeCondition {
            return NullableNamedTypeValue(
                value = value
            )
        }
    }
}
