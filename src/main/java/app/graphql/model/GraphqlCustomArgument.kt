package app.graphql.model

/**
 * An [GraphqlArgument] that is not serialized through normal means and instead is serialized by [customSerialization]. Use this to provide arguments that cannot be represented by other patterns.
 *
 * @param name see [GraphqlNamed.name]
 * @param customSerialization serializes this argument
 */
class GraphqlCustomArgument(
    override val name: String,
    private val customSerialization: () -> String
) : GraphqlArgument {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is GraphqlCustomArgument) return false

        if (name != other.name) return false
        // Lambdas compare by identity, so two arguments built from separate lambda objects are
        // unequal even when their output matches.
        if (customSerialization != other.customSerialization) return false

        return true
    }

    override fun hashCode(): Int {
        var result = name.hashCode()
        result = 31 * result + customSerialization.hashCode()
        return result
    }

    override fun serialize(): String {
        // The name is not prepended. The lambda runs again on every serialize call.
        return customSerialization()
    }

    override fun toString(): String {
        return "GraphqlCustomArgument(name=$name, customSerialization=$customSerialization)"
    }
}
