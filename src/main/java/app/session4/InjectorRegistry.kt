/*
 * Stores one callback per destination class: bind stores or replaces it, and toCallback returns
 * it, throwing IllegalStateException if that exact class was never bound.
 */
package app.session4

import app.data.TypedListenerBinder
import kotlin.reflect.KClass

class InjectorRegistry : TypedListenerBinder {
    private val injectors = mutableMapOf<KClass<*>, (Any) -> Unit>()

    override fun <T : Any> toCallback(destClass: KClass<T>): (T) -> Unit {
        return injectors[destClass] as? ((T) -> Unit) ?:
        throw IllegalStateException("Must register injector prior to retrieval")
    }

    override fun <T : Any> bind(
            destClass: KClass<T>,
            inject: (T) -> Unit) {
        injectors[destClass] = inject as (Any) -> Unit
    }

}
