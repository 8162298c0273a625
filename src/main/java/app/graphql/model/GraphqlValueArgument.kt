package app.graphql.model

/**
 * An [GraphqlArgument] that renders the provided [value] using [formatter], by default its [toString] method
 *
 * @param name see [GraphqlNamed.name]
 * @param value the value of this argument
 * @param formatter formats the [value]
 */
class GraphqlValueArgument<T>(
    override val name: String,
    private val value: T?,
    private val formatter: (value: T?) -> String = { it?.toString() ?: "null" }
) : GraphqlArgument {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is GraphqlValueArgument<*>) return false

        if (name != other.name) return false
        if (value != other.value) return false
        // Equality includes the formatter, so equal name and value with different formatters are
        // unequal.
        if (formatter != other.formatter) return false

        return true
    }

    override fun hashCode(): Int {
        var result = name.hashCode()
        result = 31 * result + (value?.hashCode() ?: 0)
        result = 31 * result + formatter.hashCode()
        return result
    }

    override fun serialize(): String {
        // The formatter receives the value even when it is null. For example, name "limit" with
        // value 10 gives "limit: 10".
        return "$name: ${value.let(formatter)}"
    }

    override fun toString(): String {
        return "GraphqlArgumentImpl(name=$name, value=$value, formatter=$formatter)"
    }
}
