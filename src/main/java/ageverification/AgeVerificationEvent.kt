/*
 * Lists six singleton intents that the MVI model can receive as ModelIntent values.
 */
package ageverification

import mvi.ModelIntent

sealed class AgeVerificationEvent : ModelIntent {
    object Start : AgeVerificationEvent()
    object Submit : AgeVerificationEvent()
    object Help : AgeVerificationEvent()
    object Close : AgeVerificationEvent()
    object Load : AgeVerificationEvent()
    object Refresh : AgeVerificationEvent()
}
