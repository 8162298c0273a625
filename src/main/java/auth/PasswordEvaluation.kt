/*
 * Checks a password against a rule once and packages the result with the rule.
 */
package auth

fun PasswordRule.evaluate(password: String): EvaluatedPasswordRule {
    return EvaluatedPasswordRuleData(
        passed = this.isSatisfiedBy(password),
        rule = this
    )
}
