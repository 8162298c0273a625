/*
 * Wraps a javax.crypto SecretKey as a SecretKeyHandle, and only code in this module can construct
 * it.
 */
package auth

import javax.crypto.SecretKey

@JvmInline
internal value class JvmSecretKeyContainer(val key: SecretKey) : SecretKeyHandle
