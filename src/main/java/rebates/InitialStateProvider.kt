/*
 * Builds the starting wallet state: a fresh CommonState, null texts and zero expiring cents, so
 * the view starts blank with the expiring section hidden.
 */
package rebates

import mvi.CommonState
import mvi.ModelStateFactory

object InitialStateProvider : ModelStateFactory<RebatesWalletModelState> {
    override fun create(): RebatesWalletModelState {
        return RebatesWalletModelState(
            commonState = CommonState(),
            cashback = null,
            expiringSoon = null,
            expiringSoonInCents = 0,
        )
    }
}
