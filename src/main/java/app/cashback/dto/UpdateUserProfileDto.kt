/*
 * Serializable profile update carrying only the nullable paypalEmail field.
 */
package app.cashback.dto

import kotlinx.serialization.Serializable

@Serializable
data class UpdateUserProfileDto(
    val paypalEmail: String?,
)
