package app.data

import kotlin.reflect.KClass

/**
 * Listener interface that allows a listener for each type to be registered
 */
interface TypedListenerBinder {
  /**
   * Only one listener for each type may be registered.
   */
  fun <T : Any> bind(type: KClass<T>, listener: (T) -> Unit)
  fun <T : Any> toCallback(type: KClass<T>): ((T) -> Unit)
}
