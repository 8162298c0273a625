/*
 * Builds the error model state from a default CommonState, a new instance on each call.
 */
package ageverification

import mvi.CommonState
import mvi.ModelStateFactory

object AgeVerificationErrorModelStateFactory : ModelStateFactory<AgeVerificationErrorModelState> {
    override fun create() = AgeVerificationErrorModelState(CommonState())
}
