/*
 * Serializable expiring-soon entry whose amount and date arrive as unparsed strings.
 */
package app.cashback.dto

import kotlinx.serialization.Serializable

@Serializable
data class ExpiringSoonDto(
    val cashbackAmount: String,
    val expirationDate: String
)
