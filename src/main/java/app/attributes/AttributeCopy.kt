/*
 * Copies each key and its value from another Attributes into this one through put.
 */
package app.attributes

fun Attributes.copyAttributes(other: Attributes) {
    other.allKeys().forEach {
        @Suppress("UNCHECKED_CAST") val key = it as AttributeKey<Any>
        val value = other.require(key)
        put(key, value)
    }
}
