/*
 * Coroutine context named identity, built once and handed to each data source from the factory.
 */
package identity.data

import app.data.newSingleThreadContext
import kotlin.coroutines.CoroutineContext

val identityContext: CoroutineContext = newSingleThreadContext("identity")
