/*
 * Contract for running a block and handing its return value back.
 */
package app.state

interface StateRunner {
    fun <R> run(block: () -> R): R
}
