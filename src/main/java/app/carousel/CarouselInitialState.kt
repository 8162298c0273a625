/*
 * Starts the carousel on Deals, not final, with no close request pending.
 */
package app.carousel

import mvi.CommonState
import mvi.ModelStateFactory

internal object CarouselInitialState : ModelStateFactory<AgeVerificationCarouselModelState> {
    override fun create() = AgeVerificationCarouselModelState(CommonState(), CarouselScreen.Deals, false, false)
}
