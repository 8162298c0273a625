package app.core2

import kotlinx.coroutines.q0_2

/**
 * A FlowSource that also accepts a scope through attachScope.
 */
interface MutableFlowSource<T> : FlowSource<T> {
    fun attachScope(scope: q0_2)
}
