/*
 * Wraps profile data and maps its PayPal email into the domain email type.
 */
package app.cashback.dto

import app.cashback.UserCashbackEmail
import kotlinx.serialization.Serializable

@Serializable
data class UserProfileDto(
    val data: UserProfileDataDto,
) {
    fun toDomain() = UserCashbackEmail(data.paypalEmail)
}
