/*
 * Deal details view state: an optional deal presentation, a products flag and common view state.
 */
package app.dealdetails

import app.deals.DealPresentation
import mvi.CommonViewState
import mvi.ViewStateHolder

data class DealDetailsViewState(
    val deal: DealPresentation? = null,
    private val showProducts: Boolean = false,
    override val commonViewState: CommonViewState = CommonViewState(),
) : ViewStateHolder<DealDetailsViewState> {
    /**
     * Hands back the stored common view state unchanged.
     */
    override fun state(): CommonViewState = commonViewState
}
