/*
 * Fixes the four MviModel type arguments for the age-verification details model.
 */
package ageverification

import mvi.MviModel

interface AgeVerificationDetailsContract: MviModel<
    AgeVerificationFlowState,
    AgeVerificationDetailsAction,
    AgeVerificationDetailsViewState,
    AgeVerificationEffect
>
