/*
 * Holds a user's registration profile as a serializable ProfileUpdate. withUpdate lays the
 * caller's values over the stored ones and passes the result to
 * ProfileUpdate.createRegistrationRequest, so a null argument can never clear a field.
 * withoutPassword drops the secrets from a copy, and toString masks them for logging.
 */
package app.identity2

import auth.ProfileUpdate
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The serial name is the type discriminator when this class is encoded as a polymorphic
 * ProfileUpdate, so changing it stops earlier encoded profiles from decoding. associateCode and
 * termsOptIn have no default, so they must be present in input even when null. A missing
 * consumerId, stored under "cid", decodes as an empty string.
 */
@Serializable
@SerialName("com.caltano.feature.identity.data.kxs.SwiftlyUserProfile")
data class UserProfile(
    override val associateCode: String?,
    @SerialName("cid") override val consumerId: String = "",
    override val email: String,
    override val emailOptIn: Boolean? = null,
    override val firstName: String,
    override val lastName: String,
    override val marketingEmail: String? = null,
    val password: String? = null,
    override val phoneNumber: String,
    override val smsCode: String? = null,
    override val smsOptIn: Boolean? = null,
    override val termsOptIn: Boolean?,
    val transientOpaqueId: String? = null,
    override val homeStore: String? = null,
) : ProfileUpdate {
    /**
     * Builds a new registration request, taking each value that is null here from this profile.
     */
    override fun withUpdate(
        associateCode: String?,
        consumerId: String?,
        email: String?,
        emailOptIn: Boolean?,
        firstName: String?,
        lastName: String?,
        marketingEmail: String?,
        password: String?,
        phoneNumber: String?,
        smsCode: String?,
        smsOptIn: Boolean?,
        termsOptIn: Boolean?,
        transientOpaqueId: String?,
        homeStore: String?,
    ): ProfileUpdate = ProfileUpdate.createRegistrationRequest(
        associateCode ?: this.associateCode,
        consumerId ?: this.consumerId,
        email ?: this.email,
        emailOptIn ?: this.emailOptIn,
        firstName ?: this.firstName,
        lastName ?: this.lastName,
        marketingEmail ?: this.marketingEmail,
        password ?: this.password,
        phoneNumber ?: this.phoneNumber,
        smsCode ?: this.smsCode,
        smsOptIn ?: this.smsOptIn,
        termsOptIn ?: this.termsOptIn,
        transientOpaqueId ?: this.transientOpaqueId,
        homeStore ?: this.homeStore
    )

    /**
     * Returns a copy of this profile with the password and SMS code cleared.
     */
    override fun withoutPassword(): ProfileUpdate = copy(password = null, smsCode = null)

    /**
     * A non-null password or smsCode prints as ****, and a null one prints as null, so logs show
     * whether a secret is set without showing its value. Every other field, email and phone number
     * included, appears in full.
     */
    override fun toString(): String =
        "SwiftlyUserProfile(associateCode=$associateCode, consumerId=$consumerId, email=$email, emailOptIn=" +
            "$emailOptIn, firstName=$firstName, lastName=$lastName, marketingEmail=$marketingEmail, password=" +
            "${password?.let { "****" }}, phoneNumber=$phoneNumber, smsCode=${smsCode?.let { "****" }}" +
            ", smsOptIn=$smsOptIn, termsOptIn=$termsOptIn" +
            ", transientOpaqueId=$transientOpaqueId, homeStore=$homeStore)"
}
