package app.graphql.model

/**
 * A GraphQL directive with optional arguments
 */
interface GraphqlDirective : GraphqlNamed, GraphqlSerializable, GraphqlArgumentsHolder {

    override fun serialize(): String {
        // For example, skipDirective(true) gives "@skip(if: true)".
        return StringBuilder()
            .append('@')
            .append(name)
            .append(
                arguments?.joinSerialized(",") ?: ""
            )
            .toString()
    }

    /**
     * The basic implementation for [GraphqlDirective]
     *
     * @param name the name of this argument
     * @param arguments the arguments for this directive
     */
    class GraphqlDirectiveData(
        override val name: String,
        override val arguments: List<GraphqlArgument>?,
    ) : GraphqlDirective {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is GraphqlDirectiveData) return false

            if (name != other.name) return false
            if (arguments != other.arguments) return false

            return true
        }

        override fun hashCode(): Int {
            var result = name.hashCode()
            result = 31 * result + (arguments?.hashCode() ?: 0)
            return result
        }

        override fun toString(): String {
            return "Data(name=$name, arguments=$arguments)"
        }

    }

    companion object DirectiveFactory {
        private fun createDirective(name: String, value: Boolean): GraphqlDirective {
            // The directive always has exactly one non-null boolean "if" argument.
            val arguments = listOf(
                GraphqlArgument.booleanArgument(
                    name = "if",
                    booleanValue = value
                )
            )

            return GraphqlDirectiveData(
                name = name,
                arguments = arguments
            )
        }

        /**
         * Creates a "@skip" directive
         *
         * @param literal the value of its `if` argument
         * @return the [GraphqlDirective]
         */
        fun skipDirective(literal: Boolean): GraphqlDirective {
            // The literal value is embedded directly instead of referencing a variable.
            return createDirective("skip", literal)
        }
    }
}
