package app.core2

import kotlinx.coroutines.flow.Flow

interface FlowSource<T> {
    val flow: Flow<T>

    /**
     * Returns nothing; any reloaded value is delivered through flow.
     */
    fun refresh()
}
