/*
 * Sealed verification result; its Failure case is built from a message string.
 */
package app.ageverification

sealed class VerificationResult {
    class Failure(message: String) : VerificationResult()
}
