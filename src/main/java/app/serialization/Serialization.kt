/*
 * Encodes a value to bytes by deferring to the format's own member function, which Kotlin resolves
 * ahead of this extension.
 */
package app.serialization

import kotlinx.serialization.BinaryFormat
import kotlinx.serialization.KSerializer

fun <T : Any> BinaryFormat.encodeToByteArray(kSerializer: KSerializer<T>, value: T): ByteArray {
    return encodeToByteArray(kSerializer, value)
}
