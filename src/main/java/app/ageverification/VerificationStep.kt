/*
 * Access-check steps as singleton objects, Rejected and Approved; compare them by identity.
 */
package app.ageverification

sealed class VerificationStep {
    object Rejected : VerificationStep()
    object Approved : VerificationStep()
}
