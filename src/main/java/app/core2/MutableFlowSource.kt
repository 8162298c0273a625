/*
 * A FlowSource that must be given a CoroutineScope to run in.
 */
package app.core2

import kotlinx.coroutines.CoroutineScope

interface MutableFlowSource<T> : FlowSource<T> {
    fun attachScope(scope: CoroutineScope)
}
