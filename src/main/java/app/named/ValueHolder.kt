/*
 * Declares a contract for objects that expose one string value.
 */
package app.named

interface ValueHolder {
    val value: String
}
