/*
 * Serializable body carrying the cashout email, which may be null.
 */
package app.cashback.dto

import kotlinx.serialization.Serializable

@Serializable
data class CashoutEmailDto(
    val email: String?,
)
