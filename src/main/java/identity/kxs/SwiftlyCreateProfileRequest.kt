/*
 * Serializable CreateProfileRequest carrying the email, password, phone and names needed to create
 * a profile.
 */
package identity.kxs

import auth.jwt.CreateProfileRequest
import kotlinx.serialization.Serializable

/**
 * associateCode and the three opt-in flags default to null, so they may be left out.
 */
@Serializable
internal data class SwiftlyCreateProfileRequest(
    val email: String,
    val password: String,
    val phoneNumber: String,
    val firstName: String,
    val lastName: String,
    val associateCode: String? = null,
    val emailOptIn: Boolean? = null,
    val smsOptIn: Boolean? = null,
    val termsOptIn: Boolean? = null,
) : CreateProfileRequest
