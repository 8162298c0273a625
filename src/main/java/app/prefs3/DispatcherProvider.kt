/*
 * Dispatcher that borrows IO threads but runs at most one task at a time.
 */
package app.prefs3

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

internal fun createDispatcher(): CoroutineDispatcher =
    Dispatchers.IO.limitedParallelism(1)
