/*
 * Results the login model sends out: success with the email, or dismissal.
 */
package login

import mvi.ExternalEvent

sealed class LoginResult : ExternalEvent {
    data class LoginSucceeded(val user: String) : LoginResult()
    object LoginDismissed : LoginResult()
}
