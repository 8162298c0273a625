/*
 * Delegates to kotlinx.coroutines.newSingleThreadContext, so each call starts a new dedicated
 * thread.
 */
package session

import kotlin.coroutines.CoroutineContext

fun newSingleThreadContext(name: String): CoroutineContext {
    return kotlinx.coroutines.newSingleThreadContext(name)
}
