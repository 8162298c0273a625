/*
 * Defines a two-way converter: serialize turns a typed value into outgoing content, or null;
 * deserialize reads a typed value from a byte channel.
 */
package app.content

import io.ktor.utils.io.ByteReadChannel
import java.nio.charset.Charset

interface ContentConverter {

    suspend fun serialize(
        contentType: io.ktor.http.ContentType,
        charset: Charset,
        typeInfo: io.ktor.util.reflect.TypeInfo,
        value: Any?
    ): io.ktor.http.content.OutgoingContent?

    suspend fun deserialize(
        charset: Charset,
        typeInfo: io.ktor.util.reflect.TypeInfo,
        content: ByteReadChannel
    ): Any?
}
