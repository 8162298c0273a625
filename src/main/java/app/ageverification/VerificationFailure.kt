/*
 * Failure cases: a failed verification with a retry flag, or an account error text.
 */
package app.ageverification

sealed class VerificationFailure {
    data class VerificationFailed(val canRetry: Boolean) : VerificationFailure()
    data class AccountError(val errorString: String) : VerificationFailure()
}
