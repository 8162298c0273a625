package cashback2

import app.cashback.ExpiringSoonCashback
import mvi.CommonViewState
import mvi.ViewStateHolder

/**
 * **Architectural Reference:** [CashbackBalanceViewState] is the immutable UI state
 * for the cashback balance, holding display strings, flags and the cashout progress.
 */
internal class CashbackBalanceViewState(
    override val commonViewState: CommonViewState,
    val expiringSoonList: List<ExpiringSoonCashback>,
    val cashbackDisplay: String,
    val expiringSoonDisplay: String,
    val isCashoutEnabled: Boolean,
    val cashoutProgress: CashoutProgress,
    private val cashbackInCents: Int,
    private val expiringSoonInCents: Int,
    val isRefreshing: Boolean,
    val isWalletGreenColor: Boolean,
    val isWalletCashbackErrorVisible: Boolean,
    val isExpiringSoonGreenColor: Boolean,
) : ViewStateHolder<CashbackBalanceViewState> {
    /**
     * This is a plain class, not a data class, so instances compare by identity and have no copy.
     */
    override fun state(): CommonViewState = commonViewState
}
