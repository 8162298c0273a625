/*
 * Reports a position as separate line and column integer getters.
 */
package app.container

interface Location2 {
    fun getLine(): Int
    fun getColumn(): Int
}
