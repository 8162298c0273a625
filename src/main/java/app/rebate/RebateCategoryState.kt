/*
 * Intents for rebate category selection; only Selected carries data, a rebate id and its category.
 */
package app.rebate

import mvi.ModelIntent

sealed class RebateCategoryState : ModelIntent {
    object Idle : RebateCategoryState()
    object Loading : RebateCategoryState()
    class Selected(
        val rebateId: String,
        val category: String,
    ) : RebateCategoryState()

    object Failed : RebateCategoryState()
}
