/*
 * Immutable model state for rebate details. Its CommonState serves as the store key, and convert
 * returns a copy in which only that CommonState is replaced.
 */
package app.rebate

import app.rebates2.Rebate
import mvi.CommonState
import mvi.KeyedStore

data class RebateDetailsModelState(
    val commonState: CommonState,
    val rebateId: String,
    private val customerId: String,
    val rebateInfo: Rebate?,
    val isCashbackEmailSet: Boolean,
    val selectedUserStore: String,
    val deeplinkUri: String,
) : KeyedStore<RebateDetailsModelState> {
    override val key: CommonState get() = commonState

    override fun convert(commonState: CommonState) = copy(
        commonState = commonState,
    )
}
