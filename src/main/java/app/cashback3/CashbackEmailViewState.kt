package app.cashback3

import mvi.CommonViewState
import mvi.ViewStateHolder

/**
 * What the cashback email screen and the account screen's cashback email row show.
 */
data class CashbackEmailViewState(
    val commonState: CommonViewState,
    val email: String,
    val isSavingEmail: Boolean,
    val showSaveError: Boolean,
    val showSuccess: Boolean,
    val isInitialLoadOngoing: Boolean,
    val isValidEmail: Boolean,
) : ViewStateHolder<CashbackEmailViewState> {
    override fun state() = commonState
}
