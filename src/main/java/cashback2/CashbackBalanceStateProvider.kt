/*
 * Builds the starting model state: no wallet details or email, an idle cashout, no refresh, no
 * error alert and an empty deeplink URI.
 */
package cashback2

import mvi.ModelStateFactory
import mvi.CommonState

internal object CashbackBalanceStateProvider : ModelStateFactory<CashbackBalanceModelState> {
    override fun create(): CashbackBalanceModelState = CashbackBalanceModelState(
        commonState = CommonState(),
        walletDetails = null,
        cashoutProgress = CashoutProgress.CashoutProgressIdle,
        userCashbackEmail = null,
        isRefreshing = false,
        showCashoutAlertError = false,
        deeplinkUri = ""
    )
}
