/*
 * Declares the suspend operations behind biometric login crypto: creating ciphers, reading and
 * storing IV parameters, looking up keys and checking availability.
 */
package identity.data

import auth.CipherHandle
import auth.IvSpecHolder
import auth.SecretKeyHandle

interface BiometricRepository {
    suspend fun getIvParams(): IvSpecHolder

    suspend fun createCipher(): CipherHandle

    suspend fun storeIvParams(cipher: CipherHandle)

    suspend fun getBiometricAvailability(): Int

    suspend fun getKeyInfo(keyName: String): SecretKeyHandle

    companion object
}
