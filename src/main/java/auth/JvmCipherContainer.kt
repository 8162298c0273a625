/*
 * Wraps a javax.crypto Cipher as a CipherHandle, and only code in this module can construct it.
 */
package auth

import javax.crypto.Cipher

@JvmInline
internal value class JvmCipherContainer(val cipher: Cipher) : CipherHandle
