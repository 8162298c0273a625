/*
 * Declares three external events, refresh, cashout and dismiss, each a singleton object without
 * data.
 */
package cashback2

import mvi.ExternalEvent

internal sealed class CashbackAction : ExternalEvent {
    object CashbackActionRefresh : CashbackAction()
    object CashbackActionCashout : CashbackAction()
    object CashbackActionDismiss : CashbackAction()
}
