/*
 * A closed set of two singleton ExternalEvent cases: Dismiss and Submit.
 */
package ageverification

import mvi.ExternalEvent

sealed class AgeVerificationDetailsIntent : ExternalEvent {
    object Dismiss : AgeVerificationDetailsIntent()

    object Submit : AgeVerificationDetailsIntent()
}
