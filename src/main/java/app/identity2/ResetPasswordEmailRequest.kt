/*
 * Serializes an email address for a password-reset request and exposes that same address as the
 * TokenValue token.
 */
package app.identity2

import auth.TokenValue
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.caltano.feature.identity.data.kxs.SwiftlyResetPasswordEmailRequest")
data class ResetPasswordEmailRequest(
    val email: String
) : TokenValue {

    override val token: String get() = email

    override fun toString(): String = "SwiftlyResetPasswordEmailRequest(email=$email)"
}
