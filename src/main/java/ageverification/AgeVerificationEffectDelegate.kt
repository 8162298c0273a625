/*
 * Hands a details contract to the delegating base, typed with the details action, state and effect
 * classes, and implements that contract itself.
 */
package ageverification

import mvi.DelegatingViewModel

class AgeVerificationEffectDelegate(
    viewModel: AgeVerificationDetailsContract,
) : DelegatingViewModel<AgeVerificationFlowState, AgeVerificationDetailsAction, AgeVerificationDetailsViewState, AgeVerificationEffect>(viewModel),
    AgeVerificationDetailsContract
