/*
 * Wraps a javax.crypto IvParameterSpec as an IvSpecHolder, and only code in this module can
 * construct it.
 */
package auth

import javax.crypto.spec.IvParameterSpec

@JvmInline
internal value class JvmIvParameterSpecContainer(val spec: IvParameterSpec) : IvSpecHolder
