/*
 * Implements UserAccount holding only an email and a password, and every other property and method
 * throws UnsupportedOperationException. Callers can read email and password, compare instances and
 * print them, but any profile, rule or update access fails at runtime. Equality and hashing use
 * both fields, and toString masks the password.
 */
package app.login

import auth.CreateProfileResponse
import auth.PasswordRule
import auth.ProfileResponse
import auth.ProfileUpdate
import auth.UserAccount

/**
 * Both constructor values directly override the UserAccount properties, so they are the only
 * readable state.
 */
class BiometricsMemberPartialHack(
        override val email: String,
        override val password: String) : UserAccount {

    /**
     * Any read of this getter throws, so the instance cannot be handed to code that reads
     * associate data.
     */
    override val associateId: String?
        get() = throw UnsupportedOperationException("This is a hack to make Login work the way it used to")

    override val promotion: Boolean?
        get() = throw UnsupportedOperationException("This is a hack to make Login work the way it used to")

    /**
     * Two instances are equal only when both email and password match, and the is check rejects
     * every other UserAccount type.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is BiometricsMemberPartialHack) return false

        if (email != other.email) return false
        if (password != other.password) return false

        return true
    }

    override fun hashCode(): Int {
        // Combines the same two fields that equals compares, so equal instances always get equal
        // hashes.
        var result = email.hashCode()
        result = 31 * result + password.hashCode()
        return result
    }

    /**
     * No profile can be attached, so this object cannot become a full account through this path.
     */
    override fun withProfile(createProfileResponse: CreateProfileResponse, currentTimeMillis: Long): UserAccount {
        throw UnsupportedOperationException("This is a hack to make Login work the way it used to")
    }

    override val passwordValidationRules: List<PasswordRule>
        get() = throw UnsupportedOperationException("This is a hack to make Login work the way it used to")

    override val extraProperties: Map<String, Any>
        get() = throw UnsupportedOperationException("This is a hack to make Login work the way it used to")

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
            extraProperties: Map<String, Any>?): UserAccount {
        // Throws whatever the arguments are, even when all of them are null.
        throw UnsupportedOperationException("This is a hack to make Login work the way it used to")
    }

    override fun toProfileUpdate(agreedToTerms: Boolean): ProfileUpdate {
        throw UnsupportedOperationException("This is a hack to make Login work the way it used to")
    }

    override val zip: String?
        get() = throw UnsupportedOperationException("This is a hack to make Login work the way it used to")
    override val phone: String?
        get() = throw UnsupportedOperationException("This is a hack to make Login work the way it used to")
    override val phoneIsMobile: Boolean?
        get() = throw UnsupportedOperationException("This is a hack to make Login work the way it used to")

    override val transientOpaqueId: String?
        get() = throw UnsupportedOperationException("This is a hack to make Login work the way it used to")

    override val profile: ProfileResponse?
        get() = throw UnsupportedOperationException("This is a hack to make Login work the way it used to")

    /**
     * Prints the email but replaces the password with asterisks, so logging the object does not
     * show it.
     */
    override fun toString() =
            "BiometricsMemberPartialHack(email=$email, password=****)"
}
