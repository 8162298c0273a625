/*
 * An Int StateFlow whose value is read and shifted by a delta under one lock.
 */
package state

import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.y_2

internal class IntCounterFlow(
    initialValue: Int
) : y_2<Int>(
    1,
    Int.MAX_VALUE,
    BufferOverflow.DROP_OLDEST
), StateFlow<Int> {

    init { c(initialValue) }

    override val value: Int get() = synchronized(this) { O() }

    /**
     * Holding the lock across the read and the write keeps concurrent deltas from being lost.
     */
    fun addDelta(delta: Int): Boolean {
        synchronized(this) {
            return c(O() + delta)
        }
    }
}
