/*
 * Keeps one biometric-protected password in a private SharedPreferences file, keyed by the account
 * alias, and turns it back into an id/password login request. Enrollment takes a cipher from
 * createBiometricCipher, has platformPolicy store its IV, encrypts the password, encodes it with
 * base64 and replaces the whole file with that single entry. Sign-in reads that entry, decodes it
 * and decrypts it with the request's cipher, which getBiometricCipher sets up in decrypt mode
 * using the stored IV. Preference access runs on singleThreadedContext, and clearing or enrolling
 * emits an event on a shared flow exposed by observeEvents.
 */
package app.identity

import android.content.Context
import android.content.SharedPreferences
import auth.BiometricLoginRequest
import auth.CipherHandle
import auth.IdPasswordLoginRequest
import auth.LoginRequest
import auth.toCipher
import auth.jvmCipher
import auth.jvmIVParameterSpec
import auth.jvmSecretKey
import app.data.UserSessionContext2
import app.data.MissingDataException
import app.data.StringSource
import identity.data.BiometricRepository
import identity.data.IdentityRepository
import identity.data.identityContext
import app.errors.FailedCommitException
import javax.crypto.Cipher
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.supervisorScope
import kotlinx.coroutines.withContext
import logging.Logger
import kotlin.coroutines.CoroutineContext

/**
 * Manages biometric data saved by this app.
 *
 */
internal class AndroidBiometricDataSource(
    context: Context,
    private val base64: UserSessionContext2,
    private val platformPolicy: BiometricRepository,
    private val prefName: String,
    private val singleThreadedContext: CoroutineContext = identityContext,
) : IdentityRepository {

    // Name of biometric key
    private val biometricKeyAlias = "biometric-key"

    /**
     * Only the application context is kept, so a shorter-lived context passed in is not held by
     * this object.
     */
    private val appContext = context.applicationContext

    /**
     * With no replay or buffer, emit suspends until every current collector receives the event,
     * and events sent while nobody collects are lost.
     */
    private val events = MutableSharedFlow<IdentityRepository.Event>()

    /**
     * The file is reopened on each call and holds at most one entry, because enrollBiometric
     * clears it before writing.
     */
    private fun openPrefs(): SharedPreferences {
        return appContext.getSharedPreferences(prefName, Context.MODE_PRIVATE)
    }

    override suspend fun clearSession() {
        withContext(singleThreadedContext) {
            // commit writes synchronously, so the skipped event below goes out only after the
            // entries have been removed.
            openPrefs()
                .edit()
                .clear()
                .commit()

            events.emit(IdentityRepository.BiometricConfigSkipped)
        }
    }

    override suspend fun signIn(request: BiometricLoginRequest): IdPasswordLoginRequest {
        return withContext(singleThreadedContext) {
            val preferences = openPrefs()
            // The only key is the enrolled alias, so the first key is used as the email. An empty
            // file means no enrollment.
            val email = preferences.all.keys.firstOrNull()
                ?: throw MissingDataException("biometrics not configured")


            val encryptedPassword = preferences.getString(email, null)
                ?: throw MissingDataException("biometrics not configured")

            val decoded = base64.decode(encryptedPassword)

            // The failure is logged with what was being done and then rethrown unchanged, so
            // callers still see the original exception type.
            val decrypted = try {
                request.toCipher().doFinal(decoded)
            } catch (exception: Exception) {
                Logger.logException(exception, mapOf("context" to "decrypting password"))
                throw exception
            }

            val decryptedString = decrypted?.toString(Charsets.UTF_8)

            // An empty decrypted password is rejected just like a missing one.
            if (decryptedString == null || decryptedString == "") {
                throw Exception("No password found")
            }

            LoginRequest.newIdPasswordRequest(email, decryptedString)
        }
    }

    override suspend fun enrollBiometric(cipher: CipherHandle, alias: String, password: String) {
        withContext(singleThreadedContext) {
            // The IV is stored before encryption so that getBiometricCipher can later rebuild a
            // matching decrypt cipher. It is stored even when the encryption below fails.
            platformPolicy.storeIvParams(cipher)

            val encryptedPassword = try {
                cipher.jvmCipher.doFinal(password.toByteArray(Charsets.UTF_8))
            } catch (exception: Exception) {
                Logger.logException(exception, mapOf("context" to "encrypting password"))
                throw exception
            }

            val encodedPassword = base64.encode(encryptedPassword)

            // Within one edit, Android applies clear before the put regardless of call order, so
            // the new alias ends up as the only entry.
            val writeSuccess = openPrefs()
                .edit()
                .clear()
                .putString(alias, encodedPassword)
                .commit()

            // commit returns false when the write fails. The exception carries the alias but not
            // the password.
            if (!writeSuccess) {
                throw FailedCommitException(alias, "redacted")
            }

            // The alias goes through the email validation before it is wrapped in the added event.
            events.emit(
                IdentityRepository.BiometricConfigAdded
                    .of(
                        IdentityRepository.BiometricConfigAdded
                            .validateEmail(alias)
                    )
            )
        }
    }

    override suspend fun getSessionState(): StringSource {
        return withContext(singleThreadedContext) {
            val email = openPrefs().all.keys.firstOrNull()
                ?: throw MissingDataException("no biometrics user")
            StringSource.fromSource(email)
        }
    }

    override fun observeEvents(): Flow<IdentityRepository.Event> {
        return events.asSharedFlow()
    }

    override suspend fun getBiometricCipher(): CipherHandle {
        // supervisorScope keeps one failed lookup from cancelling its siblings. Each await turns
        // its failure into a MissingDataException that names the failing step.
        return supervisorScope {
            val deferredBiometricKey = async { platformPolicy.getKeyInfo(biometricKeyAlias) }
            val deferredCipher = async { platformPolicy.createCipher() }
            val authPromptParams = async { platformPolicy.getIvParams() }

            val key = try {
                deferredBiometricKey.await()
            } catch (exception: Exception) {
                throw MissingDataException("could not generate secret key", exception)
            }

            val cipher = try {
                deferredCipher.await()
            } catch (exception: Exception) {
                throw MissingDataException("could not get cipher", exception)
            }

            val authParams = try {
                authPromptParams.await()
            } catch (exception: Exception) {
                throw MissingDataException("could not IVParameterSpec", exception)
            }

            // Decrypt mode needs the IV saved at enrollment, and init throws if the key and IV do
            // not match the cipher.
            cipher.jvmCipher.init(
                Cipher.DECRYPT_MODE,
                key.jvmSecretKey,
                authParams.jvmIVParameterSpec
            )

            cipher
        }
    }

    override suspend fun createBiometricCipher(): CipherHandle {
        return withContext(singleThreadedContext) {
            supervisorScope {
                val deferredBiometricKey = async { platformPolicy.getKeyInfo(biometricKeyAlias) }
                val deferredCipher = async { platformPolicy.createCipher() }

                val key = try {
                    deferredBiometricKey.await()
                } catch (exception: Exception) {
                    throw MissingDataException("could not generate secret key", exception)
                }

                val cipher = try {
                    deferredCipher.await()
                } catch (exception: Exception) {
                    throw MissingDataException("could not get cipher", exception)
                }

                // No IV is passed in encrypt mode, so the provider picks one. enrollBiometric
                // later stores that IV for decryption.
                cipher.jvmCipher.init(Cipher.ENCRYPT_MODE, key.jvmSecretKey)

                cipher
            }
        }
    }
}
