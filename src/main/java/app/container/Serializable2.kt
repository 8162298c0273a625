/*
 * Declares one method that renders the implementer into a String.
 */
package app.container

interface Serializable2 {
    fun serialize(): String
}
