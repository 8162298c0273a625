/*
 * Landing screen state: shared common view state plus a flag for showing the help carousel.
 */
package ageverification

import mvi.CommonViewState
import mvi.ViewStateHolder

data class AgeVerificationLandingViewState(
    override val commonViewState: CommonViewState,
    val showHelpCarousel: Boolean
) : ViewStateHolder<AgeVerificationLandingViewState> {
    override fun state(): CommonViewState = commonViewState
}
