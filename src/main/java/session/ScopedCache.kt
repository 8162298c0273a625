/*
 * Abstract base holding a String-keyed entry map and a coroutine context that defaults to
 * sharedContext.
 */
package session

import kotlin.coroutines.CoroutineContext

abstract class ScopedCache<T : Any>(
    private val singleThreadedContext: CoroutineContext = sharedContext
) {
    private val entries = mutableMapOf<String, T>()
}
