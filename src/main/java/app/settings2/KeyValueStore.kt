/*
 * Declares typed lookups with a fallback value, plus listing of the stored keys.
 */
package app.settings2

interface KeyValueStore {

    fun <T : Any> getWithDefault(key: String, defaultValue: T): T
    fun keySet(): Set<String>
}
