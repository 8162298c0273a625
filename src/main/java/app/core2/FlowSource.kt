package app.core2

import kotlinx.coroutines.flow.Flow

interface FlowSource<T> {
    val flow: Flow<T>

    /**
     * Returns nothing; any reloaded value is delivered through flow.
     */
    fun refresh()

    /** Releases what the source holds once its owner is cleared; a source that holds nothing keeps this. */
    fun dispose() {}
}
