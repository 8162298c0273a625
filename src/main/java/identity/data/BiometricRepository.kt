package identity.data

import auth.CipherHandle
import auth.IvSpecHolder
import auth.SecretKeyHandle

interface BiometricRepository {
    suspend fun getBiometricAvailability(): IvSpecHolder

    suspend fun createCipher(): CipherHandle

    suspend fun unlockWithCipher(cipher: CipherHandle)

    suspend fun getFailedAttempts(): Int

    suspend fun getKeyInfo(keyName: String): SecretKeyHandle?

    companion object
}
