/*
 * Builds the starting details state: a fresh CommonState, rebate id "0", no rebate info, the
 * cashback email flag set to true and the other strings empty.
 */
package app.rebate

import mvi.CommonState
import mvi.ModelStateFactory

object RebateDetailsInitialState : ModelStateFactory<RebateDetailsModelState> {
    override fun create() =
        RebateDetailsModelState(
            CommonState(),
            "0",
            "",
            null,
            true,
            "",
            "",
        )
}
