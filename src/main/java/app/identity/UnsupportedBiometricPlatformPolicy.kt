/*
 * Stands in on devices below API level M. It reports biometrics as unavailable with 2, the same
 * code the keystore policy uses for that case, and every key, cipher and IV method throws
 * IllegalStateException.
 */
package app.identity

import auth.CipherHandle
import auth.IvSpecHolder
import auth.SecretKeyHandle
import identity.data.BiometricRepository

internal class UnsupportedBiometricPlatformPolicy : BiometricRepository {
    override suspend fun getIvParams(): IvSpecHolder {
        throw IllegalStateException("Android API too low")
    }

    override suspend fun storeIvParams(cipher: CipherHandle) {
        throw IllegalStateException("Android API too low")
    }

    override suspend fun getBiometricAvailability(): Int {
        return 2
    }

    override suspend fun createCipher(): CipherHandle {
        throw IllegalStateException("Android API too low")
    }

    override suspend fun getKeyInfo(keyName: String): SecretKeyHandle {
        throw IllegalStateException("Android API too low")
    }
}
