package app.cashback

/**
 * The payout started by a cashback cashout: its batch id and where it stands.
 */
data class CashoutCashbackResult(val payoutBatchId: String, val status: CashbackStatus)
