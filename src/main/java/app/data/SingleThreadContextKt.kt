/*
 * Shared one-thread context, used as the default by InMemoryDataSource instances.
 */
package app.data

import kotlin.coroutines.CoroutineContext

val singleThreadContext: CoroutineContext = newSingleThreadContext("acme-in-memory")
