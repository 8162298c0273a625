/*
 * Turns identity response objects into exceptions or status checks, and both mappers return null
 * when no recognised error is present.
 */
package app.identity3

import auth.InvalidCredentialsException
import com.caltano.tsmc.data.identity.GenericResponse
import com.caltano.tsmc.data.identity.LoginResponse

private val expectedCode = 102

fun GenericResponse.toAuthException(): GenericAuthException? {
    // Any status or return code suppresses the exception. Otherwise errorMessage becomes the code
    // and stackTrace becomes the details.
    if (statusCode != null || returnCode != null) {
        return null
    }

    val stack = stackTrace
    val type = errorType ?: return null

    return GenericAuthException(errorMessage, type, stack)
}

fun LoginResponse.toLoginException(): Throwable? {
    val message = errorMessage
    // Checks run in order: an error message wins over noMatch, then invalidCode, then
    // invalidCredentials.
    return when {
        message != null -> MessageException(message)
        isNoMatch(this) -> EmailNotFoundException(alr?.identifier)
        isInvalidCode(this) -> InvalidCodeException()
        isInvalidCredentials(this) -> InvalidCredentialsException()
        else -> null
    }
}

fun GenericResponse.isSuccessCode() = statusCode == 0
fun GenericResponse.hasExpectedCode() = statusCode == expectedCode

/**
 * Takes the first non-null of the user message, return message, stack trace text and error
 * message, else a fixed placeholder.
 */
fun GenericResponse.getErrorMessage() =
    userMessage
        ?: returnMessage
        ?: stackTrace?.toString()
        ?: errorMessage
        ?: "no error message"

private fun isNoMatch(response: LoginResponse) =
    response.alr?.let { it.error == "noMatch" } ?: false

private fun isInvalidCredentials(response: LoginResponse) =
    response.par?.let {
        it.error == "invalidCredentials"
    } ?: false

private fun isInvalidCode(response: LoginResponse) =
    response.car?.let {
        it.error == "invalidCode"
    } ?: false
