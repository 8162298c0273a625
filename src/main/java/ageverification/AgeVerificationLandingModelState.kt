/*
 * Holds the landing screen's state: a common part plus a help-carousel flag. Its key is
 * commonState, and convert replaces only that part while keeping showHelpCarousel.
 */
package ageverification

import mvi.CommonState
import mvi.KeyedStore

data class AgeVerificationLandingModelState(
    val commonState: CommonState,
    val showHelpCarousel: Boolean
) : KeyedStore<AgeVerificationLandingModelState> {

    override val key: CommonState
        get() = commonState

    override fun convert(commonState: CommonState): AgeVerificationLandingModelState {
        return copy(commonState = commonState)
    }
}
