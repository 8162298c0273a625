package ageverification

import mvi.CommonViewState
import mvi.ViewStateHolder

data class AgeVerificationLandingViewState(
    val commonViewState: CommonViewState,
    val showHelpCarousel: Boolean
) : ViewStateHolder<AgeVerificationLandingViewState> {
    /**
     * Returns commonViewState itself to satisfy ViewStateHolder.
     */
    override val state: CommonViewState
        get() = commonViewState
}
