/*
 * Adapts a coroutine-based identity repository to the Rx 2 IdentityCipherDataSource interface:
 * each method runs one repository call inside rxSingle or rxCompletable, so nothing runs until
 * subscription and each subscriber triggers a fresh call.
 */
package identity.data.rx

import auth.BiometricLoginRequest
import auth.toCipherContainer
import auth.jvmCipher
import identity.data.IdentityRepository
import javax.crypto.Cipher
import kotlinx.coroutines.rx2.asObservable
import kotlinx.coroutines.rx2.rxCompletable
import kotlinx.coroutines.rx2.rxSingle

@JvmInline
value class CoroutinesWrappedBiometricDataSource(
    private val backing: IdentityRepository
) : IdentityCipherDataSource {
    /**
     * Emits true for every BiometricConfigAdded event and false for every other event, so
     * subscribers get one value per event rather than a filtered stream.
     */
    override fun observeSignedUp() = backing.observeEvents().asObservable().map { it is IdentityRepository.BiometricConfigAdded }

    override fun getEncryptCipher() = rxSingle {
        backing.createBiometricCipher().jvmCipher
    }

    override fun getDecryptCipher() = rxSingle {
        backing.getBiometricCipher().jvmCipher
    }

    override fun signUp(request: BiometricLoginRequest) = rxSingle { backing.signIn(request) }

    override fun clear() = rxCompletable { backing.clearSession() }

    override fun storeCredentials(
        cipher: Cipher,
        email: String,
        password: String
    ) = rxCompletable { backing.enrollBiometric(cipher.toCipherContainer(), email, password) }

    override fun getKeyAlias() =
        rxSingle { backing.getSessionState().text }
}
