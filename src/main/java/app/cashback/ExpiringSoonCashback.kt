/*
 * One cashback amount and its expiration date, both kept as plain strings.
 */
package app.cashback

data class ExpiringSoonCashback(
    val amount: String,
    val expirationDate: String
)
