/*
 * Maps a Kotlin class to a callback that accepts values of that class.
 */
package session

import kotlin.reflect.KClass

interface CallbackFactory {
    fun <T : Any> callbackFor(type: KClass<T>): (T) -> Unit
}
