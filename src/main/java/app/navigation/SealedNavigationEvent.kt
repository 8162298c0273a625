/*
 * Sealed ExternalEvent base that declares no members of its own.
 */
package app.navigation

import mvi.ExternalEvent

sealed class SealedNavigationEvent: ExternalEvent
