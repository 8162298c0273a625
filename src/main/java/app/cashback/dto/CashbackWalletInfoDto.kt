package app.cashback.dto

import app.cashback.CashbackBalanceDetails
import app.cashback.ExpiringSoonCashback
import kotlinx.serialization.Serializable

@Serializable
data class CashbackWalletInfoDto(
    val cashbackDisplay: String? = null,
    val cashbackInCents: Int? = null,
    val expiringSoonDisplay: String? = null,
    val expiringSoonInCents: Int? = null,
    val expiringSoon: List<ExpiringSoonDto> = emptyList(),
) {
    fun toDomain(): CashbackBalanceDetails {
        return CashbackBalanceDetails(
            cashbackDisplay = cashbackDisplay,
            cashbackInCents = cashbackInCents,
            expiringSoonDisplay = expiringSoonDisplay,
            expiringSoonInCents = expiringSoonInCents,
            expiringSoonList = expiringSoon.map {
                // Each expiring-soon entry keeps its list order, and its amount and date stay
                // strings with no parsing. A payload without the list maps to an empty list.
                ExpiringSoonCashback(
                    amount = it.cashbackAmount,
                    expirationDate = it.expirationDate
                )
            }
        )
    }
}
