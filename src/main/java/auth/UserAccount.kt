/*
 * Describes a user's account: contact fields, the password and its validation rules, extra
 * properties and the profile response once one exists. Changes go through withUpdate and
 * withProfile, which return a UserAccount, and toProfileUpdate derives a ProfileUpdate from the
 * account. UserAccountFactory builds the initial account, and the password helpers in
 * PasswordRules read passwordValidationRules and password from it.
 */
package auth

interface UserAccount {
    val associateId: String?
    val email: String?
    val password: String?
    val promotion: Boolean?
    val phone: String?
    val extraProperties: Map<String, Any>
    val phoneIsMobile: Boolean?

    val transientOpaqueId: String?
    val zip: String?
    val profile: ProfileResponse?
    val passwordValidationRules: List<PasswordRule>

    /**
     * All parameters default to null. firstName, lastName, throwable, requestTime and verified are
     * accepted here but have no matching property on this interface.
     */
    fun withUpdate(
        associateId: String? = null,
        firstName: String? = null,
        lastName: String? = null,
        email: String? = null,
        password: String? = null,
        passwordValidationRules: List<PasswordRule>? = null,
        promotion: Boolean? = null,
        phone: String? = null,
        phoneIsMobile: Boolean? = null,
        throwable: Throwable? = null,
        transientOpaqueId: String? = null,
        requestTime: Long? = null,
        verified: Boolean? = null,
        zip: String? = null,
        extraProperties: Map<String, Any>? = null,
    ): UserAccount

    fun withProfile(
        createProfileResponse: CreateProfileResponse,
        currentTimeMillis: Long
    ): UserAccount

    /**
     * The result is nullable, so callers must handle the case where no ProfileUpdate is produced.
     */
    fun toProfileUpdate(agreedToTerms: Boolean): ProfileUpdate?


    interface UserAccountFactory {
        // Unlike withUpdate, some defaults here are concrete values: an empty rule list, an empty
        // extras map and verified set to false.
        fun create(
            associateId: String? = null,
            firstName: String? = null,
            lastName: String? = null,
            email: String? = null,
            password: String? = null,
            passwordValidationRules: List<PasswordRule> = emptyList(),
            promotion: Boolean? = null,
            phone: String? = null,
            phoneIsMobile: Boolean? = null,
            throwable: Throwable? = null,
            transientOpaqueId: String? = null,
            requestTime: Long? = null,
            verified: Boolean = false,
            zip: String? = null,
            extraProperties: Map<String, Any> = emptyMap(),
        ): UserAccount
    }

    companion object

}
