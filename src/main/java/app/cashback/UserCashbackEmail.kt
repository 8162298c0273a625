/*
 * Carries a user's cashback PayPal email, which may be null.
 */
package app.cashback

data class UserCashbackEmail(
    val paypalEmail: String?
)
