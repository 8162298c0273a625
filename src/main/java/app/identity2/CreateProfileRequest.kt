/*
 * Serializable payload for creating a user profile, tagged with a fixed serial name. Seven fields
 * implement CreateProfileRequestLoose; the two opt-in flags exist only here, and every optional
 * field defaults to null.
 */
package app.identity2

import auth.CreateProfileRequestLoose
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The request (payload) to create a user profile
 */
@Serializable
@SerialName("com.caltano.feature.identity.data.kxs.SwiftlyCreateProfileRequest")
data class CreateProfileRequest(
    override val email: String,
    override val password: String,
    override val phoneNumber: String,
    override val firstName: String,
    override val lastName: String,
    override val associateCode: String? = null,
    override val emailOptIn: Boolean? = null,
    val smsOptIn: Boolean? = null,
    val termsOptIn: Boolean? = null
) : CreateProfileRequestLoose {
    /**
     * The label is the last segment of the serial name, not the Kotlin class name.
     */
    override fun toString(): String =
        "SwiftlyCreateProfileRequest(email=$email, password=$password, phoneNumber=$phoneNumber" +
            ", firstName=$firstName, lastName=$lastName, associateCode=$associateCode, emailOptIn=$emailOptIn" +
            ", smsOptIn=$smsOptIn, termsOptIn=$termsOptIn)"

    companion object
}
