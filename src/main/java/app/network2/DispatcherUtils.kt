/*
 * Creates a dispatcher on the shared Default pool that runs at most threadCount tasks at once.
 */
package app.network2

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

fun Dispatchers.createDispatcher(threadCount: Int, dispatcherName: String): CoroutineDispatcher {
    return Dispatchers.Default.limitedParallelism(threadCount)
}
