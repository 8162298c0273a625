/*
 * Carries an old and a new password for the PasswordUpdateApi contract, serialized under the
 * property names themselves. toString prints both as **** so neither reaches logs.
 */
package identity.kxs

import auth.jwt.PasswordUpdateApi
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.caltano.platform.feature.identity.data.kxs.SwiftlyUpdatePasswordRequest")
public data class PaymentSession(
    public val oldPassword: String,
    public val newPassword: String,
) : PasswordUpdateApi {
    override fun toString(): String {
        return "SwiftlyUpdatePasswordRequest(oldPassword=****, newPassword=****)"
    }
}
