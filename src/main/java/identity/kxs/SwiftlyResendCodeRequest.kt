/*
 * Serializable resend-code request whose only field is the type string.
 */
package identity.kxs

import auth.jwt.ResendCodeRequest
import kotlinx.serialization.Serializable

@Serializable
data class SwiftlyResendCodeRequest(override val type: String) : ResendCodeRequest
