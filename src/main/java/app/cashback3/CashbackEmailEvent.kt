/*
 * User intents the cashback email model receives: a save, edits to the email, and dismissal of the
 * error or success message.
 */
package app.cashback3

import mvi.ModelIntent

sealed class CashbackEmailEvent : ModelIntent {

    object OnSaveClicked : CashbackEmailEvent()

    data class OnEmailChanged(val email: String) : CashbackEmailEvent()

    object OnErrorDismissed : CashbackEmailEvent()

    object OnSuccessDismissed : CashbackEmailEvent()
}
