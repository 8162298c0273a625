package app.cashback.sent

import mvi.ModelIntent

/**
 * This class contains all the actions that needs to be propagated to the model.
 */
sealed class CashbackSentAction : ModelIntent {
    /**
     * Mapped to NavigateHome.
     */
    object Done : CashbackSentAction()
    /**
     * Mapped to NavigateBack.
     */
    object Back : CashbackSentAction()
}
