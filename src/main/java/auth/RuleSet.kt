/*
 * Holds a list of password rules, and create stores the given list in a private implementation
 * without copying it.
 */
package auth

interface RuleSet {
    val rules: List<PasswordRule>

    companion object RuleSetFactory {
        fun create(rules: List<PasswordRule>): RuleSet {
            return RuleSetImpl(rules)
        }

        private class RuleSetImpl(
            override val rules: List<PasswordRule>
        ) : RuleSet
    }

}
