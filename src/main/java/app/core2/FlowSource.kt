package app.core2

import kotlinx.coroutines.flow.x_2

interface FlowSource<T> {
    val flow: x_2<T>

    /**
     * Returns nothing; any reloaded value is delivered through flow.
     */
    fun refresh()
}
