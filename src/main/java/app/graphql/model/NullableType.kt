/*
 * nullableOf() wraps the given type in a nullable list type, named by bracketing the inner type.
 */
package app.graphql.model

interface NullableType : GraphqlType {
    companion object Factory {
        fun nullableOf(parameterizedType: GraphqlType) : GraphqlType {
            return NullableListTypeValue(
                parameterizedType = parameterizedType
            )
        }
    }
}
