/*
 * Supplies the landing model's starting state: a fresh CommonState with the help carousel hidden.
 */
package ageverification

import mvi.CommonState
import mvi.ModelStateFactory

public object AgeVerificationLandingInitialState : ModelStateFactory<AgeVerificationLandingModelState> {
    override fun create() =
        AgeVerificationLandingModelState(commonState = CommonState(), showHelpCarousel = false)
}
