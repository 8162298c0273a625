/*
 * Encodes bytes and strings to base64 text with '=' padding and decodes such text back, using a
 * 64-character alphabet and a 256-entry reverse lookup table. Decoding first strips trailing '=',
 * then reads up to four characters at a time, packs them into a 24-bit group and writes one to
 * three bytes, depending on how many characters were read. Encoding packs full three-byte groups
 * into four characters each and pads a one- or two-byte tail.
 */
package app.attributes

import io.ktor.utils.io.core.ByteReadPacket
import io.ktor.utils.io.core.build
import io.ktor.utils.io.core.readAvailable
import io.ktor.utils.io.core.readBytes
import io.ktor.utils.io.core.release
import io.ktor.utils.io.core.remaining
import kotlinx.io.Buffer
import kotlinx.io.Source
import kotlinx.io.readByteArray
import kotlinx.io.writeString

private const val base64String = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/"

/**
 * Maps each byte value to its index in the alphabet, or to -1 when the character is not in it.
 */
internal val decodeTable: IntArray = IntArray(256) {
    base64String.indexOf(it.toChar())
}

/**
 * [input] must be decoded from base64
 */
internal fun decodeBase64Buffer(input: Source): ByteReadPacket {
    val builder = Buffer()
    try {
        val byteBuffer = ByteArray(4)
        while (input.remaining > 0L) {
            var quad = 0
            val numberRead = input.readAvailable(byteBuffer)
            byteBuffer.forEachIndexed { index, byte ->
                quad = quad.or((decodeTable[byte.toInt() and 0xff] and 0x3F) shl (6 * (3 - index)))
            }
            // Only the bytes backed by characters actually read are written out.
            for (index in 2 downTo 4 - numberRead) {
                // The shift is 16 and then 8, so the top bytes of the 24-bit group are written
                // first; reading 3 characters gives two bytes, and reading 2 gives one.
                val shift = index * 8
                val finalByte = ((quad shr shift) and 0xFF).toByte()
                builder.writeByte(finalByte)
            }
        }
        return builder.build()
    } catch (cause: Throwable) {
        builder.release()
        throw cause
    }
}

/**
 * [input] must be decoded from base64
 */
internal fun decodeBase64Bytes(input: String): ByteArray {
    val builder = Buffer()
    val packet: Source = try {
        // Make sure that input is trimmed of any '=' at the end of the string.
        var ci = input.lastIndex
        // Walks back past every trailing '='; input made only of '=' leaves ci at -1 and decodes
        // to nothing.
        while (ci > -1 && input[ci] == '=') {
            ci--
        }
        val truncatedInput = if (ci > -1) input.substring(0, ci + 1) else ""
        builder.writeString(truncatedInput)
        builder.build()
    } catch (cause: Throwable) {
        builder.release()
        throw cause
    }
    return decodeBase64Buffer(packet).readBytes()
}

internal fun decodeBase64String(input: String): String {
    return decodeBase64Bytes(input).decodeToString()
}

internal fun encodeBase64String(input: String): String {
    val builder = Buffer()
    val packet: Source = try {
        builder.writeString(input)
        builder.build()
    } catch (cause: Throwable) {
        builder.release()
        throw cause
    }
    return encodeBase64Buffer(packet)
}

internal fun encodeBase64Buffer(input: Source): String {
    return encodeBase64Bytes(input.readByteArray())
}

internal fun encodeBase64Bytes(input: ByteArray): String {
    // Allows four characters per three bytes plus room for padding; for example, 5 bytes give
    // 40/6+3 = 9 slots, of which 8 are used.
    val output = CharArray(input.size * 8 / 6 + 3)
    var inIndex = 0
    var outIndex = 0
    var quad = 0

    // For 5 bytes the limit is 3, so the loop runs once, for indices 0 to 2, and leaves two bytes
    // for the tail.
    val methodAddedMaxCycles = input.size - 2
    while (inIndex < methodAddedMaxCycles) {
        val n = ((input[inIndex].toInt() and 0xff) shl 16) or
                ((input[inIndex + 1].toInt() and 0xff) shl 8) or
                (input[inIndex + 2].toInt() and 0xff)
        repeat(4) {
            output[outIndex++] = base64String[(n ushr (6 * (3 - it))) and 0x3f]
        }
        inIndex += 3
    }

    val left = input.size - inIndex
    if (left == 0) {
        return output.concatToString(0, outIndex)
    }
    val n =
        ((input[inIndex].toInt() and 0xff) shl 16) or
                (if (left == 1) 0 else (input[inIndex + 1].toInt() and 0xff) shl 8)
    quad = quad or n

    // One leftover byte gives 16/6 = 2 '=' and two letters; two leftover bytes give 8/6 = 1 '='
    // and three letters.
    val letterCount = (8 * (3 - left)) / 6
    var i = 3
    while (i >= letterCount) {
        output[outIndex++] = base64String[(quad ushr (6 * i)) and 0x3f]
        i--
    }

    i = 0
    while (i < letterCount) {
        output[outIndex++] = '='
        i++
    }
    return output.concatToString(0, outIndex)
}
