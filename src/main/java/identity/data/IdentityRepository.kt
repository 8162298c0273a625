package identity.data

import app.data.StringSource
import auth.BiometricLoginRequest
import auth.CipherHandle
import auth.IdPasswordLoginRequest
import kotlinx.coroutines.flow.Flow

interface IdentityRepository {
    fun observeEvents(): Flow<Event>

    suspend fun getSessionState(): StringSource

    suspend fun signIn(request: BiometricLoginRequest): IdPasswordLoginRequest

    suspend fun enrollBiometric(cipher: CipherHandle, email: String, password: String)

    suspend fun clearSession()

    suspend fun getBiometricCipher(): CipherHandle

    suspend fun createBiometricCipher(): CipherHandle

    sealed interface Event

    object BiometricConfigSkipped : Event

    /**
     * Biometrics for [email] were successfully set up.
     */
    @JvmInline
    value class BiometricConfigAdded(val email: String) : Event

    companion object
}
