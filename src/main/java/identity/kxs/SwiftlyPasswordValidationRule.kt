/*
 * Describes one password rule as kotlinx.serialization data behind the shared rule interface.
 */
package identity.kxs

import auth.jwt.PasswordValidationRule
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The JSON keys regex, desc and alt_text map to regexStr, description and accessibilityString, and
 * alt_text may hold null.
 */
@Serializable
data class SwiftlyPasswordValidationRule(
    override val id: String,
    @SerialName("regex")
    val regexStr: String,
    @SerialName("desc")
    override val description: String,
    @SerialName("alt_text")
    override val accessibilityString: String?,
) : PasswordValidationRule
