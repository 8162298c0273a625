package app.cashback.dto

import app.cashback.CashbackStatus
import app.cashback.CashoutCashbackResult
import kotlinx.serialization.Serializable

@Serializable
data class CashoutCashbackResultDto(
    val payoutBatchId: String,
    val batchStatus: String,
) {
    fun toDomain(): CashoutCashbackResult {
        // Only the exact string "PENDING" gives Pending; any other value, including "pending",
        // becomes Unknown.
        val status = when (batchStatus) {
            "PENDING" -> CashbackStatus.Pending
            else -> CashbackStatus.Unknown
        }
        return CashoutCashbackResult(payoutBatchId = payoutBatchId, status = status)
    }
}
