package cashback2

import app.cashback.ExpiringSoonCashback
import mvi.CommonViewState
import mvi.ViewStateHolder

/**
 * **Architectural Reference:** [CashbackBalanceViewState] is the immutable UI state
 * for the cashback balance, holding display strings, flags and the cashout progress.
 */
internal class CashbackBalanceViewState(
    private val commonViewState: CommonViewState,
    val expiringItems: List<ExpiringSoonCashback>,
    val cashbackBalance: String,
    val expiringDisplay: String,
    val isRefreshing: Boolean,
    val cashoutProgress: CashoutProgress,
    private val expiringCount: Int,
    private val expiringTotal: Int,
    val isCashoutEnabled: Boolean,
    val isExpiringVisible: Boolean,
    val isEmpty: Boolean,
    val isLoading: Boolean,
) : ViewStateHolder<CashbackBalanceViewState> {
    /**
     * commonViewState is private and reachable only here. This is a plain class, not a data class,
     * so instances compare by identity and have no copy.
     */
    override fun getState(): CommonViewState = commonViewState
}
