/*
 * Holds the profile's PayPal email, which may be null.
 */
package app.cashback.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class UserProfileDataDto(
    @SerialName("paypalEmail")
    val paypalEmail: String?,
)
