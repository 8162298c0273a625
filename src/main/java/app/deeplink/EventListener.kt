/*
 * A functional interface whose single method receives a CoroutineScope, so a lambda can implement
 * it.
 */
package app.deeplink

import kotlinx.coroutines.CoroutineScope

fun interface EventListener<T> {
    fun onEvent(scope: CoroutineScope)
}
