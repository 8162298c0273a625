/*
 * Contract for a host in a tree reached through parent. It publishes NavigationEvent2 values,
 * answers back checks, takes result callbacks, dispatches or handles ExternalEvents and attaches
 * child hosts.
 */
package app.navigation

import kotlin.reflect.KClass
import kotlinx.coroutines.flow.SharedFlow
import mvi.ExternalEvent

interface NavigationHost {

	val events: SharedFlow<NavigationEvent2>

	val parent: NavigationHost?

	fun canGoBack(): Boolean

	fun registerCallback(callback: NavigationResult)

	fun dispatchEvent(event: ExternalEvent)

	fun handleEvent(event: ExternalEvent)

	fun <T : ExternalEvent> navigateTo(screenType: KClass<out T>, factory: () -> NavigationHost)

	fun attachChild(event: ExternalEvent, host: NavigationHost)


}
