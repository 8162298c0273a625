/*
 * Serializable password-change payload that presents its old and new passwords through the
 * ClientCredentials interface.
 */
package app.identity2

import auth.ClientCredentials
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.caltano.feature.identity.data.kxs.SwiftlyUpdatePasswordRequest")
public data class SwiftlyUpdatePasswordRequest(
    private val oldPassword: String,
    private val newPassword: String
) : ClientCredentials {

    /**
     * clientId yields the old password and clientSecret the new one.
     */
    override val clientId: String get() = oldPassword
    override val clientSecret: String get() = newPassword

    public companion object
}
