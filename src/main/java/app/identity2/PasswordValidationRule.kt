/*
 * Holds one deserialized password rule, read from the keys regex, desc and alt_text, and checks a
 * candidate password against its pattern.
 */
package app.identity2

import auth.PasswordRule
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.caltano.feature.identity.data.kxs.SwiftlyPasswordValidationRule")
data class PasswordValidationRule(
    val id: String,
    @SerialName("regex")
    private val regexStr: String,
    @SerialName("desc")
    override val description: String,
    @SerialName("alt_text")
    val accessibilityString: String?
) : PasswordRule {

    /** The rule's accessibility text, which the password screens give each rule as its content description. */
    override val name: String get() = accessibilityString ?: ""

    override fun isSatisfiedBy(password: String): Boolean {
        // matches needs the whole password to fit the pattern, so the pattern [0-9] rejects a1;
        // the pattern is compiled anew on each call.
        return password.matches(regexStr.toRegex())
    }

    override fun toString(): String =
        "SwiftlyPasswordValidationRule(id=$id, regexStr=$regexStr, description=$description, " +
            "accessibilityString=$accessibilityString)"
}
