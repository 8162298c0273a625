/*
 * Holds the decoded list of password rules so callers can use it as a RuleSet; the list keeps its
 * serialized order and may be empty.
 */
package app.identity2

import auth.RuleSet
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.caltano.feature.identity.data.kxs.SwiftlyPasswordValidationRulesWrapper")
data class PasswordValidationRulesWrapper(
    override val rules: List<PasswordValidationRule>
) : RuleSet {

    override fun toString(): String = "SwiftlyPasswordValidationRulesWrapper(rules=$rules)"
}
