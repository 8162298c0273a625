/*
 * Declares the cashback email MVI model over its argument, event, view-state and effect types.
 */
package app.cashback3

import mvi.MviModel

interface CashbackEmailContract :
    MviModel<NoEmailEffect, CashbackEmailEvent, CashbackEmailViewState, CashbackEmailEffect>
