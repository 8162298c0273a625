/*
 * A payload-free ExternalEvent; as an object, every use is the same instance.
 */
package app.cashback4

import mvi.ExternalEvent

object CashbackBalanceEnd : ExternalEvent
