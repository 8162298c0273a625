/*
 * Defines five singleton user actions that reach the MVI layer as external events.
 */
package ageverification

import mvi.ExternalEvent

sealed class AgeVerificationAction : ExternalEvent {

    object Skip : AgeVerificationAction()
    object BackClicked : AgeVerificationAction()
    object Retry : AgeVerificationAction()
    object Confirm : AgeVerificationAction()
    object Dismiss : AgeVerificationAction()
}
