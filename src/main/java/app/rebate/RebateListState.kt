/*
 * External events for the rebate list, one each for empty, loading and error; none of them carries
 * data.
 */
package app.rebate

import mvi.ExternalEvent

sealed class RebateListState : ExternalEvent {
    object Empty : RebateListState()
    object Loading : RebateListState()
    object Error : RebateListState()
}
