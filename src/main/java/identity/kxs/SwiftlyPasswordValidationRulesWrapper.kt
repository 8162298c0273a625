/*
 * Carries the whole password rule list as one serializable object behind the shared wrapper
 * interface.
 */
package identity.kxs

import auth.jwt.PasswordValidationRulesWrapper
import kotlinx.serialization.Serializable

@Serializable
data class SwiftlyPasswordValidationRulesWrapper(
    override val rules: List<SwiftlyPasswordValidationRule>,
) : PasswordValidationRulesWrapper
