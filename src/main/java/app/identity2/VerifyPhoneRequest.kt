/*
 * Carries the fields of a phone-verification request. The request is serializable with
 * kotlinx.serialization under a fixed serial name, and it implements the auth layer's
 * VerifyPhoneRequest.
 */
package app.identity2

import auth.jwt.VerifyPhoneRequest as AuthRequest
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.caltano.feature.identity.data.kxs.SwiftlyVerifyPhoneRequest")
data class VerifyPhoneRequest(
    val transientOpaqueId: String,
    val smsCode: String,
    val email: String,
    val password: String?,
    val phoneNumber: String,
    val firstName: String,
    val lastName: String,
    val associateCode: String?,
    val emailOptIn: Boolean?,
    val smsOptIn: Boolean?,
    val termsOptIn: Boolean?,
) : AuthRequest {

    /**
     * Replaces the data-class toString. smsCode always prints as ****. password prints null when
     * absent and **** otherwise. All other fields print their values.
     */
    override fun toString(): String =
        "SwiftlyVerifyPhoneRequest(transientOpaqueId=$transientOpaqueId, smsCode=****, email=$email" +
            ", password=${password?.let { "****" }}, phoneNumber=$phoneNumber, firstName=$firstName, lastName=$lastName" +
            ", associateCode=$associateCode, emailOptIn=$emailOptIn, smsOptIn=$smsOptIn, termsOptIn=$termsOptIn)"
}
