/*
 * Fans calls out to a fixed list of child controllers and merges their navigation events into one
 * flow. dispatchEvent and setActive reach every child in list order. events exposes the merged
 * stream read-only.
 */
package app.navigation

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch
import mvi.ExternalEvent

open class ParentNavigationController(
	coroutineDispatcher: CoroutineDispatcher,
	childControllers: List<ChildController>
) : ChildController {

	private val controllers = childControllers

	protected val scope = CoroutineScope(coroutineDispatcher + SupervisorJob())
	protected val events2 = MutableSharedFlow<NavigationEvent>()

	init {
		// Forward every child's navigation events
		for (child in childControllers) {
			scope.launch {
				// Emits suspend while subscribers receive them. Because there is no replay, child
				// events sent before anyone collects events are dropped.
				child.events.collect(events2)
			}
		}
	}

	override fun dispatchEvent(event: ExternalEvent) {
		controllers.forEach { it.dispatchEvent(event) }
	}

	override fun setActive(active: Boolean) {
		controllers.forEach { it.setActive(active) }
	}

	override val events: SharedFlow<NavigationEvent>
		get() = events2.asSharedFlow()
}
