/*
 * Strips CancellationException wrappers to reach the underlying cause. If a cause is missing or
 * points to itself, the original throwable is returned.
 */
package app.network2

import java.util.concurrent.CancellationException

 fun Throwable.unwrapCancellation(): Throwable {
    var current: Throwable? = this

    while (current is CancellationException) {
        if (current == current.cause) return this
        current = current.cause
    }

    return current ?: this
}
