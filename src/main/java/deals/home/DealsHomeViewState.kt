/*
 * Screen view state: whether to show restricted deals, plus the children's common view state.
 */
package deals.home

import mvi.CommonViewState
import mvi.ViewStateHolder

data class DealsHomeViewState(
    val shouldShowRestrictedDeals: Boolean = false,
    override val commonViewState: CommonViewState = CommonViewState(),
) : ViewStateHolder<DealsHomeViewState> {
    override fun state(): CommonViewState = commonViewState
}
