/*
 * Contract for a controller that receives ExternalEvents, toggles activity and publishes
 * NavigationEvents.
 */
package app.navigation

import kotlinx.coroutines.flow.SharedFlow
import mvi.ExternalEvent

interface ChildController {

	fun dispatchEvent(event: ExternalEvent)

	fun setActive(active: Boolean)

	val events: SharedFlow<NavigationEvent>

}
