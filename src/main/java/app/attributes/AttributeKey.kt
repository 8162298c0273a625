/*
 * Identifies an attribute by a non-empty name; two keys are equal when their classes and names
 * match, whatever their type argument T.
 */
package app.attributes

public class AttributeKey<T : Any>(private val name: String) {

    init {
        // Throws IllegalStateException on an empty name, while a name of only spaces passes.
        check(name.isNotEmpty()) { "Name can't be blank" }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || this::class != other::class) return false
        other as AttributeKey<*>
        if (name != other.name) return false
        return true
    }

    override fun hashCode(): Int = name.hashCode()

    override fun toString(): String = "AttributeKey: $name"
}
