/*
 * Serializes a reset token and a new password as one request, and lets TokenPair callers read them
 * through accessToken and refreshToken respectively.
 */
package app.identity2

import auth.TokenPair
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.caltano.feature.identity.data.kxs.SwiftlyResetPasswordRequest")
data class ResetPasswordRequest(
    val token: String,
    val newPassword: String
) : TokenPair {

    override val accessToken: String get() = token
    override val refreshToken: String get() = newPassword

    override fun toString(): String = "SwiftlyResetPasswordRequest(token=$token, newPassword=$newPassword)"
}
