/*
 * Implements UserAccountFactory by forwarding every argument unchanged and in order to
 * UserAccount.createProfile, so accounts built through the factory get the same extras handling as
 * direct callers.
 */
package identity.data

import auth.PasswordRule
import auth.UserAccount
import auth.UserAccount.UserAccountFactory

class DefaultProfileFactory : UserAccountFactory {
    /**
     * transientOpaqueId and requestTime do not become account fields; createProfile stores them in
     * a copy of extraProperties under fixed keys, where the requestTime and transientOpaqueId
     * getters read them back.
     */
    override fun create(
        associateId: String?,
        firstName: String?,
        lastName: String?,
        email: String?,
        password: String?,
        passwordValidationRules: List<PasswordRule>,
        promotion: Boolean?,
        phone: String?,
        phoneIsMobile: Boolean?,
        throwable: Throwable?,
        transientOpaqueId: String?,
        requestTime: Long?,
        verified: Boolean,
        zip: String?,
        extraProperties: Map<String, Any>,
    ): UserAccount =
        UserAccount.createProfile(
            associateId,
            firstName,
            lastName,
            email,
            password,
            passwordValidationRules,
            promotion,
            phone,
            phoneIsMobile,
            throwable,
            transientOpaqueId,
            requestTime,
            verified,
            zip,
            extraProperties,
        )
}
