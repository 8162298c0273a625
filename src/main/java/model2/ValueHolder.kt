/*
 * Anything exposing a single string value, with a named companion that has no body.
 */
package model2

interface ValueHolder {
    val value: String

    companion object ValueHolderRegistry
}
