/*
 * Holds the full cashback balance model state as an immutable data class, with its common state
 * also serving as its store key.
 */
package cashback2

import app.cashback.CashbackBalanceDetails
import app.cashback.UserCashbackEmail
import mvi.CommonState
import mvi.KeyedStore

internal data class CashbackBalanceModelState(
    val commonState: CommonState,
    val walletDetails: CashbackBalanceDetails?,
    val cashoutProgress: CashoutProgress,
    val userCashbackEmail: UserCashbackEmail?,
    val isRefreshing: Boolean,
    val showCashoutAlertError: Boolean,
    val deeplinkUri: String,
) : KeyedStore<CashbackBalanceModelState> {
    override val key: CommonState get() = commonState

    /**
     * Uses copy so that only the common state is replaced and every other field carries over
     * unchanged.
     */
    override fun convert(commonState: CommonState): CashbackBalanceModelState {
        return copy(commonState = commonState)
    }
}
