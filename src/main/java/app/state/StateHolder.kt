/*
 * Pairs a value with the StateRunner used to access it. isLoaded is true only when
 * ThreadOwnerGuard reports the calling thread as its owner.
 */
package app.state

import java.util.concurrent.atomic.AtomicBoolean
import threadguard.ThreadOwnerGuard

internal class StateHolder<T : Any>(
    t: T,
    val stateRunner: StateRunner
) {
    val value: T = t
    private var initialized = AtomicBoolean(false)
    private val loadedFlag = ThreadOwnerGuard()
    val isLoaded: Boolean
        get() = loadedFlag.isOwnerThread()
}
