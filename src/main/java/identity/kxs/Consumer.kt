/*
 * Holds a user profile that kotlinx.serialization reads and writes under the JSON keys named in
 * each @SerialName, and exposes it through the AccountDetails interface. Changes go through
 * update, which builds a fresh AccountDetails instead of changing this one. toString keeps the
 * password and SMS code out of logs.
 */
package identity.kxs

import auth.jwt.AccountDetails
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Properties without a default, such as associateCode and termsOptIn, must be passed when
 * constructing. consumerId falls back to an empty string when the cid key is absent.
 */
@Serializable
@SerialName("com.caltano.platform.feature.identity.data.kxs.SwiftlyUserProfile")
public data class Consumer(
    @SerialName("associateCode") public val associateCode: String?,
    @SerialName("cid") public val consumerId: String = "",
    @SerialName("email") public override val email: String,
    @SerialName("emailOptIn") public override val emailOptIn: Boolean? = null,
    @SerialName("firstName") public override val firstName: String,
    @SerialName("lastName") public override val lastName: String,
    @SerialName("marketingEmail") public val marketingEmail: String? = null,
    @SerialName("password") public val password: String? = null,
    @SerialName("phoneNumber") public override val phoneNumber: String,
    @SerialName("smsCode") public val smsCode: String? = null,
    @SerialName("smsOptIn") public val smsOptIn: Boolean? = null,
    @SerialName("termsOptIn") public val termsOptIn: Boolean?,
    @SerialName("transientOpaqueId") public val transientOpaqueId: String? = null,
    @SerialName("homeStore") public override val homeStore: String? = null
) : AccountDetails {
    // A null argument keeps the current value of that field.
    override fun update(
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
        homeStore: String?
    ): AccountDetails {
        // Each field merges with ?:, so a null argument can never clear a field. For example,
        // passing marketingEmail = null when this.marketingEmail is set keeps the old address,
        // while emailOptIn = false still replaces true because false is not null.
        return AccountDetails.buildConsumer(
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
    }

    /**
     * A non-null password or smsCode prints as ****, and a null one prints as null, so logs show
     * only whether each is set.
     */
    override fun toString(): String {
        return "SwiftlyUserProfile(associateCode=$associateCode, consumerId=$consumerId, email=$email, " +
            "emailOptIn=$emailOptIn, firstName=$firstName, lastName=$lastName, marketingEmail=$marketingEmail, " +
            "password=${password?.let { "****" }}, phoneNumber=$phoneNumber, " +
            "smsCode=${smsCode?.let { "****" }}, smsOptIn=$smsOptIn, " +
            "termsOptIn=$termsOptIn, transientOpaqueId=$transientOpaqueId, homeStore=$homeStore)"
    }
}
