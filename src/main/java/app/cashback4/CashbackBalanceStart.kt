/*
 * An ExternalEvent carrying a deeplink URI string, which defaults when omitted.
 */
package app.cashback4

import mvi.ExternalEvent

data class CashbackBalanceStart(val deeplinkUri: String = "") : ExternalEvent
