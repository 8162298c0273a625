/*
 * Holds the rebate list model's data. The shared CommonState serves as its key, and convert swaps
 * in a new one while keeping every other field.
 */
package app.rebate2

import mvi.CommonState
import mvi.KeyedStore
import app.rebates2.Rebate

data class RebateListModelState(
    val commonState: CommonState,
    val rebateId: String,
    val rebatesList: List<Rebate>,
    val rebateListCategoryIdFilter: String?,
    val listType: RebateListArguments.ListType,
    val selectedUserStore: String
) : KeyedStore<RebateListModelState> {
    override val key: CommonState get() = commonState

    /**
     * copy keeps the rebates, filter, list type and store exactly as they were.
     */
    override fun convert(commonState: CommonState): RebateListModelState = copy(commonState = commonState)
}
