/*
 * Passes a landing view model to the delegating base and implements the same interface, so this
 * wrapper can be used wherever that interface is expected.
 */
package ageverification

import mvi.DelegatingViewModel

class AgeVerificationDetailsDelegate(
    viewModel: AgeVerificationLandingViewModel2,
) : DelegatingViewModel<AgeVerificationNoEffect, AgeVerificationEvent, AgeVerificationLandingViewState, AgeVerificationAction>(viewModel),
    AgeVerificationLandingViewModel2
