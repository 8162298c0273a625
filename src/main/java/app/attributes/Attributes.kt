/*
 * Declares a typed key-value store keyed by AttributeKey, with require built on getOrNull, and a
 * factory that picks a concurrent or a single-thread implementation.
 */
package app.attributes

public interface Attributes {

    public fun <T : Any> put(key: AttributeKey<T>, value: T)

    public fun <T : Any> remove(key: AttributeKey<T>)

    public fun <T : Any> getOrNull(key: AttributeKey<T>): T?

    public fun contains(key: AttributeKey<*>): Boolean

    public fun allKeys(): List<AttributeKey<*>>

    public fun <T : Any> computeIfAbsent(key: AttributeKey<T>, block: () -> T): T

    public fun <T : Any> require(key: AttributeKey<T>): T {
        // Throws IllegalStateException naming the key when getOrNull returns null.
        return getOrNull(key) ?: error("No instance for key $key")
    }
}

internal fun createAttributes(concurrent: Boolean): Attributes {
    return if (concurrent) ConcurrentAttributes() else BasicAttributes()
}
