/*
 * Hands an error contract to the delegating base, typed with the error view state and details
 * intent, and implements that contract itself.
 */
package ageverification

import mvi.DelegatingViewModel

class AgeVerificationFieldDelegate(
    viewModel: AgeVerificationErrorContract,
) : DelegatingViewModel<Initial, AgeVerificationDetailsEffect, AgeVerificationErrorViewState, AgeVerificationDetailsIntent>(viewModel),
    AgeVerificationErrorContract
