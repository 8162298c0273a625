/*
 * Closed set of screen actions sent as ExternalEvents; DismissAction is the only one.
 */
package app.navigation

import mvi.ExternalEvent

sealed class ScreenAction : ExternalEvent {
	object DismissAction : ScreenAction()
}
