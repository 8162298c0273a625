/*
 * Backs biometric encryption with the Android keystore: getKeyInfo returns or creates an AES key
 * under a given alias, and createCipher makes an AES/CBC/PKCS7 cipher that matches that key's
 * settings. The IV of a cipher is kept in a private file. Once a cipher has been set up for
 * encryption, storeIvParams writes its IV, and getIvParams later reads the same bytes back so that
 * another cipher can use that IV. File and keystore work runs on Dispatchers.IO, and each failure
 * there is logged with a context label and rethrown.
 */
package app.identity

import android.content.Context
import android.security.keystore.KeyGenParameterSpec
import android.security.keystore.KeyProperties
import androidx.biometric.BiometricManager
import androidx.biometric.BiometricManager.Authenticators.BIOMETRIC_STRONG
import androidx.biometric.BiometricManager.BIOMETRIC_SUCCESS
import auth.CipherHandle
import auth.IvSpecHolder
import auth.SecretKeyHandle
import auth.toCipherContainer
import auth.toIvParameterSpecContainer
import auth.jvmCipher
import auth.toSecretKeyContainer
import identity.data.BiometricRepository
import java.io.File
import java.security.KeyStore
import javax.crypto.Cipher
import javax.crypto.KeyGenerator
import javax.crypto.SecretKey
import javax.crypto.spec.IvParameterSpec
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import logging.logError

internal class AndroidBiometricPlatformPolicy(context: Context) : BiometricRepository {
    private val appContext = context.applicationContext

    private val ivFileName = "swiftly-biometric-iv"

    override suspend fun getIvParams(): IvSpecHolder =
        withContext(Dispatchers.IO) {
            try {
                // This path is the same file that openFileInput opens, so its length is the IV
                // size. If the file is missing, the length is 0 and openFileInput throws
                // FileNotFoundException, which is logged and rethrown.
                val size = File(
                    appContext.filesDir.toString() + "/" + ivFileName
                ).length().toInt()
                val buffer = ByteArray(size)

                val fi = appContext.openFileInput(ivFileName)
                fi.read(buffer, 0, size)
                fi.close()

                return@withContext IvParameterSpec(buffer).toIvParameterSpecContainer()
            } catch (e: Exception) {
                logError(e, mapOf("context" to "fetching IvParams"))
                throw e
            }
        }

    override suspend fun storeIvParams(cipher: CipherHandle) {
        withContext(Dispatchers.IO) {
            // The cipher must already be initialized, because only then do its parameters hold the
            // IV. Each call replaces the file's previous contents rather than appending.
            val ivParams = cipher.jvmCipher.parameters.getParameterSpec(IvParameterSpec::class.java)
            val iv = ivParams.iv
            val fo = appContext.openFileOutput(ivFileName, Context.MODE_PRIVATE)
            fo.use {
                try {
                    it.write(iv)
                } catch (e: Exception) {
                    logError(e, mapOf("context" to "writing IvParams"))
                    throw e
                }
            }
        }
    }

    // 1 when strong biometrics can be used, 2 otherwise.
    override suspend fun getBiometricAvailability(): Int {
        val biometricManager = BiometricManager.from(appContext)
        return when (biometricManager.canAuthenticate(
            BIOMETRIC_STRONG
        )) {
            BIOMETRIC_SUCCESS -> 1
            else -> 2
        }
    }

    /**
     * Returns an uninitialized cipher. Its mode and padding must match the ones allowed on the key
     * from getKeyInfo, or initializing it with that key fails.
     */
    override suspend fun createCipher(): CipherHandle =
        Cipher.getInstance(KeyProperties.KEY_ALGORITHM_AES +
                "/" + KeyProperties.BLOCK_MODE_CBC +
                "/" + KeyProperties.ENCRYPTION_PADDING_PKCS7).toCipherContainer()

    override suspend fun getKeyInfo(keyName: String): SecretKeyHandle =
        withContext(Dispatchers.IO) {
            val keyStore = KeyStore.getInstance("AndroidKeyStore")
            // The keystore needs load(null) before use. The alias is looked up on every call, so
            // the first call generates and stores the key and later calls return the stored one.
            keyStore.load(null)

            if (keyStore.isKeyEntry(keyName)) {
                return@withContext (keyStore.getKey(keyName, null) as SecretKey).toSecretKeyContainer()
            } else {
                try {
                    val builder =
                        KeyGenParameterSpec.Builder(keyName, KeyProperties.PURPOSE_ENCRYPT or KeyProperties.PURPOSE_DECRYPT)
                            .setBlockModes(KeyProperties.BLOCK_MODE_CBC)
                            .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_PKCS7)
                            .setUserAuthenticationRequired(true)
                    val keySpec = builder.build()
                    val keyGenerator =
                        KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES, "AndroidKeyStore")
                    keyGenerator.init(keySpec)
                    return@withContext keyGenerator.generateKey().toSecretKeyContainer()
                } catch (ex: Exception) {
                    logError(ex, mapOf("context" to "creating secret key"))
                    throw ex
                }
            }
        }
}
