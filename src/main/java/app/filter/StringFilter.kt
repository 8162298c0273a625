/*
 * A sealed string predicate whose implementations must sit in the same package and module.
 */
package app.filter

sealed interface StringFilter {

    fun matches(value: String): Boolean
}
