package cashback2

import mvi.MviModel

/**
 * **Architectural Reference:** This interface defines the contract for the cashback
 * balance MVI model. It binds four types via interface inheritance:
 * - [DeeplinkAction] — entry arguments carrying the deeplink URI.
 * - [CashbackEffect] — intents handled by the model.
 * - [CashbackBalanceViewState] — immutable UI state.
 * - [CashbackAction] — external events.
 */
internal interface CashbackBalanceContract : MviModel<
    DeeplinkAction,
    CashbackEffect,
    CashbackBalanceViewState,
    CashbackAction>
