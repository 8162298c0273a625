/*
 * Supplies the starting RebateListModelState.
 */
package app.rebate2

import mvi.CommonState
import mvi.ModelStateFactory

object RebateListModelStateFactory : ModelStateFactory<RebateListModelState> {
    /**
     * Each call builds a new state with a fresh CommonState, empty id and store strings, no
     * rebates, no category filter and the default list type.
     */
    override fun create() =
        RebateListModelState(
            commonState = CommonState(),
            rebateId = "",
            rebatesList = emptyList(),
            rebateListCategoryIdFilter = null,
            listType = RebateListArguments.ListType.DefaultListType,
            selectedUserStore = ""
        )
}
