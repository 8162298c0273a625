/*
 * Pairs an email with a password reset URL. savePasswordResetExtras stores it in the session, and
 * readPasswordResetExtras reads it back; equality and hash cover both fields.
 */
package app.session

class PasswordResetExtras(
    val email: String,
    val passwordResetUrl: String
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PasswordResetExtras) return false

        if (email != other.email) return false
        if (passwordResetUrl != other.passwordResetUrl) return false

        return true
    }

    override fun hashCode(): Int {
        // Both fields feed the hash, so equal instances always hash alike.
        return email.hashCode() * 31 + passwordResetUrl.hashCode()
    }

    override fun toString(): String {
        return "TSMCPasswordResetExtras(email=$email, passwordResetUrl=$passwordResetUrl)"
    }
}
