package offers.adapter

/**
 * Represents a value and its associated key.
 */
interface KeyedValue<out T> {
    val label: String
    val key: Long
    /**
     * The value may be null, so callers must handle a missing value.
     */
    fun value(): T?
}
