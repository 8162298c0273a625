/*
 * Factory whose of() wraps a type name, without validation, as a non-nullable named type
 * condition.
 */
package app.graphql.model

interface NonNullNamedType : TypeCondition {
    companion object Factory {
        fun of(value: String) : TypeCondition {
            return NonNullNamedTypeValue(
                value = value
            )
        }
    }
}
