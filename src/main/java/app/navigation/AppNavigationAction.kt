/*
 * Closed set of app-level navigation commands sent as ExternalEvents: pop, reset and home.
 */
package app.navigation

import mvi.ExternalEvent

sealed class AppNavigationAction : ExternalEvent {

	object PopAction : AppNavigationAction()

	object ResetAction : AppNavigationAction()

	object HomeAction : AppNavigationAction()

}
