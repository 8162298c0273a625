/*
 * Holds the read-only fields the rebate details screen displays. state() returns the same
 * CommonViewState instance passed to the constructor, so the holder exposes it without
 * transforming it.
 */
package app.rebate

import app.rebates2.RebateStatus
import mvi.CommonViewState
import mvi.ViewStateHolder

class RebateDetailsViewState(
    override val commonViewState: CommonViewState,
    val rebateId: String,
    val category: String,
    val rebateState: RebateBadge,
    val imageDetailsUrl: String,
    val brand: String,
    val rebateValue: String,
    val expirationDateText: String,
    val termsAndConditions: String,
    val isEnabled: Boolean,
    val rebateLongDescription: String,
    val rebateStatus: RebateStatus,
) : ViewStateHolder<RebateDetailsViewState> {
    override fun state(): CommonViewState = commonViewState
}
