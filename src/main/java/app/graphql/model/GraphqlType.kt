/*
 * Models a GraphQL type reference that renders as its name, with a trailing "!" when non-nullable;
 * the factories choose nullable or non-null forms.
 */
package app.graphql.model

interface GraphqlType: GraphqlNamed, GraphqlSerializable {
    val isNullable: Boolean

    override fun serialize(): String {
        return when (isNullable) {
            true -> name
            // For example, name "Int" with isNullable false renders "Int!".
            false -> "${name}!"
        }
    }

    companion object TypeFactory {
        /**
         * Both factories default nullable to false, so omitting it yields the non-null form.
         */
        fun wrap(parameterizedType: GraphqlType, nullable: Boolean = false): GraphqlType {
            return when (nullable) {
                true -> NullableType.nullableOf(parameterizedType)
                false -> NonNullType.nonNullOf(parameterizedType)
            }
        }

        fun named(name: String, nullable: Boolean = false): TypeCondition {
            return when (nullable) {
                true -> NullableNamedType.of(name)
                false -> NonNullNamedType.of(name)
            }
        }

        fun stringType(nullable: Boolean = false): TypeCondition {
            return named("String", nullable)
        }
    }
}
