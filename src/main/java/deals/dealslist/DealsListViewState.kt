package deals.dealslist

import app.ads5.ResolvedAd
import app.deals.Identifiable
import mvi.CommonViewState
import mvi.ViewStateHolder

/**
 * State of the screen that represents UI elements placed on the screen.
 * @property deals List of deals to be displayed on the main list.
 * @property shouldShowDealsNotFound Decides if "Deals not found" message is displayed.
 */
data class DealsListViewState(
    override val commonViewState: CommonViewState = CommonViewState(),
    val deals: List<Identifiable> = emptyList(),
    val isFetchingNextPage: Boolean = false,
    val topAd: ResolvedAd? = null,
    val bottomAd: ResolvedAd? = null,
    val shouldShowDealsNotFound: Boolean = false,
) : ViewStateHolder<DealsListViewState> {
    override fun state(): CommonViewState = commonViewState
}
