package app.deeplink

import kotlinx.coroutines.q0_2

/**
 * A fun interface, so callers can pass a lambda instead of an object.
 */
fun interface EventListener<T> {
    fun onEvent(scope: q0_2)
}
