/*
 * nonNullOf() wraps the given type in a non-nullable list type named "[inner]".
 */
package app.graphql.model

interface NonNullType : GraphqlType {
    companion object Factory {
        fun nonNullOf(parameterizedType: GraphqlType) : GraphqlType {
            return NonNullListTypeValue(
                parameterizedType = parameterizedType
            )
        }
    }
}
