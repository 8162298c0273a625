/*
 * Applies an account's password rules, returning either a result per rule or the descriptions of
 * the rules that failed.
 */
package auth

fun UserAccount.evaluateRules(password: String): List<EvaluatedPasswordRule> {
    return passwordValidationRules.map { passwordRule -> passwordRule.evaluate(password) }
}

/**
 * With no argument, this checks the account's own password and treats null as an empty string.
 */
fun UserAccount.getFailedRuleMessages(password: String = this.password ?: ""): List<String> {
    return passwordValidationRules.filterNot { rule -> rule.isSatisfiedBy(password) }.map { it.description }.toList()
}
