/*
 * Gives the UI the carousel screen, the final-screen flag and the close request, along with the
 * shared common view state.
 */
package app.carousel

import mvi.CommonViewState
import mvi.ViewStateHolder

data class AgeVerificationCarouselViewState internal constructor(
    override val commonViewState: CommonViewState,
    val currentScreen: CarouselScreen,
    val isFinalScreen: Boolean,
    val closeDialog: Boolean,
) : ViewStateHolder<AgeVerificationCarouselViewState> {
    override fun state(): CommonViewState = commonViewState
}
