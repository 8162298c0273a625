/*
 * Implements the Attributes operations once over a map that subclasses supply, so the concurrent
 * and single-thread variants differ only in their map and in computeIfAbsent. Values are stored as
 * Any and cast back to T on read; the cast is unchecked, so the stored type rests on put's
 * signature and on key equality, which ignores T.
 */
package app.attributes

internal abstract class AttributesBase : Attributes {

    protected abstract fun backingMap(): MutableMap<AttributeKey<*>, Any>

    final override fun <T : Any> put(key: AttributeKey<T>, value: T) {
        backingMap()[key] = value
    }

    final override fun <T : Any> remove(key: AttributeKey<T>) {
        backingMap().remove(key)
    }

    @Suppress("UNCHECKED_CAST")
    final override fun <T : Any> getOrNull(key: AttributeKey<T>): T? {
        return backingMap()[key] as T?
    }

    final override fun contains(key: AttributeKey<*>): Boolean = backingMap().containsKey(key)

    /**
     * Returns a copied list of the keys, so later puts or removes do not change it.
     */
    final override fun allKeys(): List<AttributeKey<*>> = backingMap().keys.toList()
}

/**
 * Backed by a ConcurrentHashMap; computeIfAbsent runs the block at most once per key.
 */
internal class ConcurrentAttributes : AttributesBase() {
    private val map = java.util.concurrent.ConcurrentHashMap<AttributeKey<*>, Any>()

    override fun backingMap(): MutableMap<AttributeKey<*>, Any> = map

    @Suppress("UNCHECKED_CAST")
    override fun <T : Any> computeIfAbsent(key: AttributeKey<T>, block: () -> T): T =
        map.computeIfAbsent(key) { block() } as T
}

/**
 * Backed by a HashMap, for one thread.
 */
internal class BasicAttributes : AttributesBase() {
    private val map = HashMap<AttributeKey<*>, Any>()

    override fun backingMap(): MutableMap<AttributeKey<*>, Any> = map

    /**
     * getOrPut calls block only when the key is missing and stores its result.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : Any> computeIfAbsent(key: AttributeKey<T>, block: () -> T): T =
        map.getOrPut(key, block) as T
}
