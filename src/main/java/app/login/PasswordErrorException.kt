/*
 * Subtype of PasswordValidationException that passes on the evaluated rules, keeping
 * hideAssociateError false.
 */
package app.login

import auth.EvaluatedPasswordRule

class PasswordErrorException(passwordErrorList: List<EvaluatedPasswordRule>) :
        PasswordValidationException(passwordErrorList)
