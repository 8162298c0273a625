/*
 * View state for the restricted deals home: the common view state that state() returns, and
 * whether the verification success toast should show.
 */
package app.deals.restricted

import mvi.CommonViewState
import mvi.ViewStateHolder

data class DealsHomeRestrictedViewState(
    override val commonViewState: CommonViewState = CommonViewState(),
    val shouldShowVerificationSuccessToast: Boolean = false
) : ViewStateHolder<DealsHomeRestrictedViewState> {
    override fun state(): CommonViewState = commonViewState
}
