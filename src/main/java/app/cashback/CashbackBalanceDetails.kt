/*
 * Holds a cashback balance and an expiring-soon amount, each as display text and cents.
 */
package app.cashback

data class CashbackBalanceDetails(
    val cashbackDisplay: String?,
    val cashbackInCents: Int?,
    val expiringSoonDisplay: String?,
    val expiringSoonInCents: Int?,
    val expiringSoonList: List<ExpiringSoonCashback>
)
