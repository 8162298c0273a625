/*
 * Holds sign-up fields as immutable values and turns them into server requests once they are
 * complete. profile and toProfileUpdate each run their own validation and return null until every
 * check passes. withProfile and withUpdate return new accounts instead of changing this one: the
 * first merges server results into extraProperties, and the second replaces the fields that get
 * non-null arguments.
 */
package identity.data

import app.data.PhoneNumber
import app.data.StringSource
import app.data.isValidEmail
import app.data.isValidPhone
import app.identity2.createRegistrationRequest
import app.identity2.createSignUpRequest
import auth.CreateProfileResponse
import auth.PasswordRule
import auth.ProfileResponse
import auth.ProfileUpdate
import auth.UserAccount

/**
 * In-memory identity state while the user is signing up.
 **/
data class MemberPartial(
    override val associateId: String?,
    val firstName: String?,
    val lastName: String?,
    override val email: String?,
    override val password: String?,
    override val passwordValidationRules: List<PasswordRule>,
    override val promotion: Boolean?,
    override val phone: String?,
    override val phoneIsMobile: Boolean?,
    val throwable: Throwable?,
    val verified: Boolean,
    override val zip: String?,
    override val extraProperties: Map<String, Any>
): UserAccount {

    /**
     * withProfile sets this from the created account id; as? yields null when the key is absent or
     * holds a non-String.
     */
    override val transientOpaqueId: String?
        get() = extraProperties[UserAccount.EXTRA_KEY_TRANSIENT_OPAQUE_ID] as? String

    /**
     * The sign-up request exists only when every field check passes, including that no password
     * rule is violated. For example, a rule list that rejects the password makes this null even
     * when all other fields are valid.
     */
    override val profile: ProfileResponse?
        get() = if (
            StringSource.fromSource(email ?: "").isValidEmail() &&
            !firstName.isNullOrEmpty() &&
            !lastName.isNullOrEmpty() &&
            password != null &&
            passwordRuleViolations().isEmpty() &&
            promotion != null &&
            PhoneNumber.parse(phone ?: "").isValidPhone()
        ) {
            ProfileResponse.createSignUpRequest(
                email ?: "",
                password,
                phone ?: "",
                firstName,
                lastName,
                associateId,
                promotion,
                null,
                true
            )
        }
        else null

    /** The rules of [passwordValidationRules] that the password does not satisfy; all of them without a password. */
    private fun passwordRuleViolations(): List<PasswordRule> =
        passwordValidationRules.filterNot { rule -> password?.let(rule::isSatisfiedBy) == true }

    /**
     * With the map plus operator, the new entries replace existing ones under the same keys, so
     * calling this again overwrites the stored account id and request time while keeping other
     * extra properties.
     */
    override fun withProfile(
        createProfileResponse: CreateProfileResponse,
        currentTimeMillis: Long
    ): UserAccount = copy(
        extraProperties = extraProperties + mapOf(
            UserAccount.EXTRA_KEY_TRANSIENT_OPAQUE_ID to createProfileResponse.accountId,
            UserAccount.EXTRA_KEY_REQUEST_TIME to currentTimeMillis
        )
    )

    /**
     * Requires agreed terms and a verified account but, unlike profile, does not look at the
     * password or its rules.
     */
    override fun toProfileUpdate(agreedToTerms: Boolean): ProfileUpdate? {
        return if (
            agreedToTerms &&
            verified &&
            StringSource.fromSource(email ?: "").isValidEmail() &&
            PhoneNumber.parse(phone ?: "").isValidPhone() &&
            promotion != null &&
            !firstName.isNullOrEmpty() &&
            !lastName.isNullOrEmpty()
        ) {
            ProfileUpdate.createRegistrationRequest(
                null,
                "",
                email ?: "",
                promotion,
                firstName,
                lastName,
                null,
                null,
                phone ?: "",
                null,
                null,
                true,
                null,
                null
            )
        }
        else null
    }

    /**
     * A null argument means keep the current value, so this cannot clear a field to null; verified
     * = false is non-null and does apply. extraProperties, when given, replaces the whole map
     * rather than merging as withProfile does.
     */
    override fun withUpdate(
        associateId: String?,
        firstName: String?,
        lastName: String?,
        email: String?,
        password: String?,
        passwordValidationRules: List<PasswordRule>?,
        promotion: Boolean?,
        phone: String?,
        phoneIsMobile: Boolean?,
        throwable: Throwable?,
        transientOpaqueId: String?,
        requestTime: Long?,
        verified: Boolean?,
        zip: String?,
        extraProperties: Map<String, Any>?
    ): UserAccount = UserAccount.createProfile(
        associateId ?: this.associateId,
        firstName ?: this.firstName,
        lastName ?: this.lastName,
        email ?: this.email,
        password ?: this.password,
        passwordValidationRules ?: this.passwordValidationRules,
        promotion ?: this.promotion,
        phone ?: this.phone,
        phoneIsMobile ?: this.phoneIsMobile,
        throwable ?: this.throwable,
        transientOpaqueId ?: this.transientOpaqueId,
        requestTime ?: this.requestTime,
        verified ?: this.verified,
        zip ?: this.zip,
        extraProperties ?: this.extraProperties
    )
}
