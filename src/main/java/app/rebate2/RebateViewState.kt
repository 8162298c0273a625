/*
 * Carries the rebate list for display and hands its CommonViewState back through state().
 */
package app.rebate2

import mvi.CommonViewState
import mvi.ViewStateHolder
import app.rebates2.Rebate

class RebateViewState(
    override val commonViewState: CommonViewState,
    private val rebateId: String,
    val rebateInfo: List<Rebate>
) : ViewStateHolder<RebateViewState> {
    override fun state(): CommonViewState = commonViewState
}
