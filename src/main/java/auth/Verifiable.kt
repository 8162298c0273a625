/*
 * Exposes a verified flag, with a named companion as a target for factory extensions.
 */
package auth

interface Verifiable {
    val isVerified: Boolean


    companion object VerifiableFactory
}
