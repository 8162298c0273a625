/*
 * Shared single-thread coroutine context named identity, created once and reused.
 */
package identity

import kotlin.coroutines.CoroutineContext
import session.newSingleThreadContext

internal val identityContext: CoroutineContext = newSingleThreadContext("identity")
