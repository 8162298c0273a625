/*
 * A closed set of two singleton effects, NavigateBack and ShowError, each a ModelIntent.
 */
package ageverification

import mvi.ModelIntent

sealed class AgeVerificationDetailsEffect : ModelIntent {
    object NavigateBack : AgeVerificationDetailsEffect()
    object ShowError : AgeVerificationDetailsEffect()
}
