/*
 * Serializable request holding an SMS code, phone number and account fields; the password,
 * associate code and the three opt-in flags may be null.
 */
package identity.kxs

import auth.jwt.VerifyPhoneRequest
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The serial name, not the Kotlin class name, identifies this type in polymorphic serialization.
 */
@Serializable
@SerialName("com.caltano.platform.feature.identity.data.kxs.SwiftlyVerifyPhoneRequest")
data class SwiftlyVerifyPhoneRequest(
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
) : VerifyPhoneRequest
