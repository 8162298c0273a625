package app.graphql.model

/**
 * An argument that can be provided to a [GraphqlField]
 */
interface GraphqlArgument: GraphqlNamed, GraphqlSerializable {
    companion object Factory {
        /**
         * Creates a [GraphqlArgument] that represents a list of un-quoted values. Use this for enum values.
         *
         * @param name the [GraphqlArgument.name]
         * @param values the enum values for the provided argument
         */
        fun unquotedListArgument(name: String, vararg values: String): GraphqlArgument {
            // Names are validated before the argument is built, and so are the names in every
            // factory except customArgument.
            name.validate()
            return GraphqlListArgument(
                name = name,
                literal = values.toList()
            )
        }

        /**
         * Creates a [GraphqlArgument] that represents an un-quoted value. Use this for enum values.
         *
         * @param name the [GraphqlArgument.name]
         * @param value the enum value for the provided argument
         */
        fun unquotedStringArgument(name: String, value: String?): GraphqlArgument {
            name.validate()
            // With the default formatter, a null value renders as the bare literal null.
            return GraphqlValueArgument(
                name = name,
                value = value
            )
        }

        /**
         * Creates a [GraphqlArgument] that represents a list of quoted values. Use this for string values.
         *
         * @param name the [GraphqlArgument.name]
         * @param values the value for the provided argument
         */
        fun quotedListArgument(name: String, vararg values: String): GraphqlArgument {
            name.validate()
            return GraphqlListArgument(
                name = name,
                literal = values.toList(),
                formatter = ::stringValueFormatter
            )
        }

        /**
         * Creates a [GraphqlArgument] that represents a [Boolean]
         *
         * @param name the [GraphqlArgument.name]
         * @param booleanValue the value for the provided argument
         */
        fun booleanArgument(name: String, booleanValue: Boolean?): GraphqlArgument {
            name.validate()
            // A null Boolean renders as null, and true renders as "if: true" style text.
            return GraphqlValueArgument(
                name = name,
                value = booleanValue
            )
        }

        /**
         * Creates a [GraphqlArgument] that represents a [Double]
         *
         * @param name the [GraphqlArgument.name]
         * @param doubleValue the value for the provided argument
         */
        fun doubleArgument(name: String, doubleValue: Double?): GraphqlArgument {
            name.validate()
            // The Double is rendered with toString, so 2.0 becomes "2.0".
            return GraphqlValueArgument(
                name = name,
                value = doubleValue
            )
        }

        /**
         * Creates a [GraphqlArgument] that represents an [Int]
         *
         * @param name the [GraphqlArgument.name]
         * @param intValue the value for the provided argument
         */
        fun intArgument(name: String, intValue: Int?): GraphqlArgument {
            name.validate()
            return GraphqlValueArgument(
                name = name,
                value = intValue
            )
        }

        /**
         * Creates a [GraphqlArgument] that represents a quoted [String]
         *
         * @param name the [GraphqlArgument.name]
         * @param value the value for the provided argument
         */
        fun quotedStringArgument(name: String, value: String?): GraphqlArgument {
            name.validate()
            return GraphqlValueArgument(
                name = name,
                value = value,
                formatter = ::stringValueFormatter
            )
        }

        /**
         * Creates a [GraphqlArgument] that represents an argument variable
         *
         * @param name the [GraphqlArgument.name]
         * @param variableName the [GraphqlVariableDefinition.name]
         */
        fun variableArgument(name: String, variableName: String): GraphqlArgument {
            name.validate()
            // The variable name is validated without a leading "$". The "$" is added at
            // serialization.
            variableName.validate()
            return GraphqlVariableArgument(
                name = name,
                variableName = variableName
            )
        }

        /**
         * Creates a [GraphqlArgument] that represents an argument that has been pre-serialized, not serialized via [GraphqlArgument.serialize]
         *
         * @param name the [GraphqlArgument.name]
         * @param customSerialization a custom serialization function
         */
        fun customArgument(name: String, customSerialization: ()-> String): GraphqlArgument {
            // Neither name is validated here, and the output of customSerialization is used
            // verbatim.
            return GraphqlCustomArgument(
                name = name,
                customSerialization = customSerialization,
            )
        }

        private fun stringValueFormatter(value: String?): String {
            return when (value) {
                // null must not be quoted, otherwise it would become the string "null" instead of
                // a GraphQL null.
                null -> "null"
                else -> "\"${value}\""
            }
        }
    }

}
