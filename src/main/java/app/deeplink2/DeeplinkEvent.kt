/*
 * Declares a sealed external event with one data-free case, Ready.
 */
package app.deeplink2

import mvi.ExternalEvent

sealed class DeeplinkEvent : ExternalEvent {
	object Ready : DeeplinkEvent()
}
