/*
 * Declares the Rx contract for biometric credentials: watching sign-up state, getting ciphers for
 * encryption and decryption, storing credentials with a cipher, clearing them and reading the key
 * alias.
 */
package identity.data.rx

import auth.BiometricLoginRequest
import auth.IdPasswordLoginRequest
import io.reactivex.Observable
import io.reactivex.Single
import javax.crypto.Cipher

interface IdentityCipherDataSource {
    fun observeSignedUp(): Observable<Boolean>
    fun getEncryptCipher(): Single<Cipher>
    fun getDecryptCipher(): Single<Cipher>
    fun signUp(request: BiometricLoginRequest): Single<IdPasswordLoginRequest>
    fun clear(): io.reactivex.Completable
    fun storeCredentials(cipher: Cipher, email: String, password: String): io.reactivex.Completable
    fun getKeyAlias(): Single<String>
}
