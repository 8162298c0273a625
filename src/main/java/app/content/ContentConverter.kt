package app.content

import io.ktor.utils.io.ByteReadChannel
import java.nio.charset.Charset

interface ContentConverter {

    /**
     * The signature allows a null result, as it does for deserialize.
     */
    suspend fun serialize(
        contentType: yx.c_2,
        charset: Charset,
        typeInfo: jy.a_2,
        value: Any?
    ): zx.c_2?

    suspend fun deserialize(
        charset: Charset,
        typeInfo: jy.a_2,
        content: ByteReadChannel
    ): Any?
}
