/*
 * Login failures, each with the fixed message that the view state shows.
 */
package login

sealed class LoginError(val message: String) {

    object InvalidCredentialsError : LoginError("Invalid username or password")

    object PasswordTooShortError : LoginError("Password must be greater than 3 characters")

    object InvalidEmailError : LoginError("Invalid email")
}
