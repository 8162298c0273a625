package app.cashback.sent

import mvi.ExternalEvent

/**
 * This class contains all the actions that should be executed once and not every-time the screen
 * is displayed, such as navigation. Also known as side effect.
 */
sealed class CashbackSentEffect : ExternalEvent {
    /**
     * Emitted for CashbackSentAction.Back.
     */
    object NavigateBack : CashbackSentEffect()
    /**
     * Emitted for CashbackSentAction.Done.
     */
    object NavigateHome : CashbackSentEffect()
}
