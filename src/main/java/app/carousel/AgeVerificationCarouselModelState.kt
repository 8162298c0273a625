/*
 * Holds the carousel's current screen, final-screen flag and close request; convert swaps in a new
 * common state and keeps the rest.
 */
package app.carousel

import mvi.CommonState
import mvi.KeyedStore

internal data class AgeVerificationCarouselModelState(
    val commonState: CommonState,
    val currentScreen: CarouselScreen,
    val isFinalScreen: Boolean,
    val closeDialog: Boolean,
) : KeyedStore<AgeVerificationCarouselModelState> {
    override val key: CommonState get() = commonState

    override fun convert(commonState: CommonState) = copy(commonState = commonState)
}
