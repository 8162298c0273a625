/*
 * Serializable password reset request that pairs a token with the new password string.
 */
package identity.kxs

import auth.jwt.ResetPasswordRequest
import kotlinx.serialization.Serializable

@Serializable
data class SwiftlyResetPasswordRequest(
    override val token: String,
    override val newPassword: String,
) : ResetPasswordRequest
