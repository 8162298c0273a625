/*
 * Exception with no message that carries the password rules and their evaluated results.
 */
package app.password

import auth.EvaluatedPasswordRule
import auth.PasswordRule

class PasswordValidationException(
    val passwordValidationRules: List<PasswordRule>,
    val evaluatedRules: List<EvaluatedPasswordRule>
) : Exception()
