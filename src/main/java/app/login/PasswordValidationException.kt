/*
 * Exception carrying evaluated password rules plus a hideAssociateError flag that defaults to
 * false.
 */
package app.login

import auth.EvaluatedPasswordRule

open class PasswordValidationException(val passwordErrorList: List<EvaluatedPasswordRule>,
                                       val hideAssociateError: Boolean = false) : Exception()
