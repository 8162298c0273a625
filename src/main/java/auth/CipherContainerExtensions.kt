/*
 * Converts between the platform-neutral handle interfaces and the javax.crypto objects they hold.
 * The to…Container functions wrap a Cipher, IvParameterSpec or SecretKey in its Jvm value class,
 * and the jvm… properties unwrap it again. Each unwrap checks the concrete type first and throws
 * IllegalStateException for any handle of another type, so a handle must come from these wrappers
 * before it is unwrapped.
 */
package auth

import javax.crypto.Cipher
import javax.crypto.SecretKey
import javax.crypto.spec.IvParameterSpec

fun BiometricLoginRequest.toCipher(): Cipher {
    // Only a JvmCipherContainer yields a Cipher, and any other handle type throws here.
    if(cipherContainer is JvmCipherContainer) {
        // Delegates to the jvmCipher property, which repeats the same type check.
        return cipherContainer.jvmCipher
    }else{
        throw IllegalStateException("Cannot return cipher for BiometricLoginRequest. Wrong cipher container type: $cipherContainer")
    }
}

val CipherHandle.jvmCipher: Cipher
    get() {
        return if (this is JvmCipherContainer) {
            return this.cipher
        }else{
            throw IllegalStateException("JvmCryptoContainer required: use CipherContainer.createForJvm()")
        }
    }


val IvSpecHolder.jvmIVParameterSpec: IvParameterSpec
    get() {
        return if (this is JvmIvParameterSpecContainer) {
            return this.spec
        }else{
            throw IllegalStateException("JvmIvParameterSpecContainer required: use IvParameterSpecContainer.createForJvm()")
        }
    }

val SecretKeyHandle.jvmSecretKey: SecretKey
    get() {
        return if (this is JvmSecretKeyContainer) {
            return this.key
        }else{
            throw IllegalStateException("JvmSecretKeyContainer required: use JvmSecretKeyContainer.createForJvm()")
        }
    }

fun Cipher.toCipherContainer(): CipherHandle {
    return JvmCipherContainer(this)
}

fun IvParameterSpec.toIvParameterSpecContainer(): IvSpecHolder {
    return JvmIvParameterSpecContainer(this)
}

fun SecretKey.toSecretKeyContainer(): SecretKeyHandle {
    return JvmSecretKeyContainer(this)
}
