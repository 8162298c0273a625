/*
 * One-shot events that the age verification flow sends outward: go forward, dismiss, go back or
 * show an error.
 */
package ageverification

import mvi.ExternalEvent

sealed class AgeVerificationEffect : ExternalEvent {
    object NavigateNext : AgeVerificationEffect()
    object Dismiss : AgeVerificationEffect()
    object NavigateBack : AgeVerificationEffect()
    object ShowError : AgeVerificationEffect()
}
