/*
 * Single suspending action with no input or result, callable from coroutines.
 */
package app.common

interface SuspendAction {
    suspend fun run()
}
