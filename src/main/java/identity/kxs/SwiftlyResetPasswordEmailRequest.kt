/*
 * Serializable reset-password email request holding only the email string.
 */
package identity.kxs

import auth.jwt.ResetPasswordEmailRequest
import kotlinx.serialization.Serializable

@Serializable
data class SwiftlyResetPasswordEmailRequest(override val email: String) : ResetPasswordEmailRequest
