/*
 * Serializes one type field as a resend-code request; the import alias keeps the interface name
 * from clashing with this class's own name.
 */
package app.identity2

import auth.jwt.ResendCodeRequest as ResendCodeRequestBody
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.caltano.feature.identity.data.kxs.SwiftlyResendCodeRequest")
data class ResendCodeRequest(
    override val type: String
) : ResendCodeRequestBody {

    override fun toString(): String = "SwiftlyResendCodeRequest(type=$type)"
}
