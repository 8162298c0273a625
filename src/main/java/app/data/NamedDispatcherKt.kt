/*
 * Creates a coroutine context backed by one new thread with the given name.
 */
package app.data

import kotlin.coroutines.CoroutineContext

fun newSingleThreadContext(name: String): CoroutineContext {
  return kotlinx.coroutines.newSingleThreadContext(name)
}
