/*
 * Supplies the starting model state: an empty email marked invalid, nothing saving, neither error
 * nor success shown, and a default common state.
 */
package app.cashback3

import mvi.CommonState
import mvi.ModelStateFactory

object CashbackEmailInitialStateProvider : ModelStateFactory<CashbackEmailModelState> {

    /**
     * create and return the initial model state
     */
    override fun create() = CashbackEmailModelState(
        commonState = CommonState(),
        email = "",
        isSavingEmail = false,
        showSaveError = false,
        showSuccess = false,
        isValidEmail = false
    )
}
