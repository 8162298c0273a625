/*
 * One-off outputs of the cashback email screen; NavigateBack is the only one.
 */
package app.cashback3

import mvi.ExternalEvent

sealed class CashbackEmailEffect : ExternalEvent {

    object NavigateBack : CashbackEmailEffect()
}
