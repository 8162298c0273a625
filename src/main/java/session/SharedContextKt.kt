/*
 * Creates one single-thread context named "acme-in-memory"; each read of sharedContext returns
 * that same context.
 */
package session

import kotlin.coroutines.CoroutineContext

private val SHARED_CONTEXT = newSingleThreadContext("acme-in-memory")
public val sharedContext: CoroutineContext
    get() = SHARED_CONTEXT
