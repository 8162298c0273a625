/*
 * Stores a pass/fail result beside a rule and forwards name, description and checks to that rule.
 */
package auth

data class EvaluatedPasswordRuleData(
    private val passed: Boolean,
    private val rule: PasswordRule
) : EvaluatedPasswordRule {
    override val isPassed: Boolean
        get() = passed

    override val name: String
        get() = rule.name

    override val description: String
        get() = rule.description

    /**
     * Re-runs the wrapped rule rather than returning the stored passed value.
     */
    override fun isSatisfiedBy(password: String): Boolean {
        return rule.isSatisfiedBy(password)
    }
}
