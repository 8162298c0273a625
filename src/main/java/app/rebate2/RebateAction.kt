/*
 * Closed set of rebate actions, each usable wherever an ExternalEvent is expected.
 */
package app.rebate2

import mvi.ExternalEvent

sealed class RebateAction : ExternalEvent {
    object Initialize : RebateAction()
    class SelectRebate(val rebateId: String) : RebateAction()
    object Refresh : RebateAction()
}
