/*
 * Immutable state for the deal details model: common state, children view state, deal id, deal and
 * opened time, all defaulting to empty or null.
 */
package app.dealdetails

import app.deal2.Deal
import app.deal2.DealHelper
import mvi.CommonState
import mvi.CommonViewState
import mvi.KeyedStore

data class DealDetailModelState(
    val commonState: CommonState = CommonState(),
    val childrenViewState: CommonViewState = CommonViewState(),
    private val dealsError: DealHelper? = null,
    val dealId: String? = null,
    val deal: Deal? = null,
    val openedTime: Long? = null,
) : KeyedStore<DealDetailModelState> {

    override val key: CommonState get() = commonState

    /**
     * Swaps only the common state, and every other field carries over.
     */
    override fun convert(commonState: CommonState): DealDetailModelState =
        copy(commonState = commonState)
}
