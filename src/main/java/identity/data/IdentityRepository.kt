/*
 * Declares the identity contract: sign-in from a biometric request, biometric enrolment and cipher
 * access, session state and clearing, and a flow of Event values that form a sealed hierarchy.
 */
package identity.data

import app.data.StringSource
import app.data.isValidEmail
import auth.BiometricLoginRequest
import auth.CipherHandle
import auth.IdPasswordLoginRequest
import kotlinx.coroutines.flow.Flow

interface IdentityRepository {
    fun observeEvents(): Flow<Event>

    suspend fun getSessionState(): StringSource

    /**
     * Takes a biometric request and returns an id/password request.
     */
    suspend fun signIn(request: BiometricLoginRequest): IdPasswordLoginRequest

    suspend fun enrollBiometric(cipher: CipherHandle, email: String, password: String)

    suspend fun clearSession()

    suspend fun getBiometricCipher(): CipherHandle

    suspend fun createBiometricCipher(): CipherHandle

    sealed interface Event

    /**
     * A single stateless object, so listeners can match it by identity with no fields to compare.
     */
    object BiometricConfigSkipped : Event

    /**
     * Biometrics for [email] were successfully set up.
     */
    @JvmInline
    value class BiometricConfigAdded(val email: String) : Event {
        companion object {
            /**
             * Wraps the email without checking it; validateEmail is the checking path.
             */
            fun of(email: String) = BiometricConfigAdded(email)

            /** Gives [alias] when it is an email address; enrolment keys the stored password by it. */
            fun validateEmail(alias: String): String =
                alias.also { require(StringSource.fromSource(it).isValidEmail()) { "$it is not a valid email address" } }
        }
    }

    companion object
}
