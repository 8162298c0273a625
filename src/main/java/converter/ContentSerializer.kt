/*
 * Bridges OkHttp bodies and kotlinx.serialization values, and Json, the only subclass, works
 * through whole strings in both directions.
 */
package converter

import java.lang.reflect.Type
import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerializationStrategy
import kotlinx.serialization.StringFormat
import kotlinx.serialization.serializer
import okhttp3.MediaType
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.ResponseBody

/** Turns request and response bodies into values with a kotlinx.serialization format. */
internal sealed class ContentSerializer {
    abstract fun <T> deserialize(loader: DeserializationStrategy<T>, body: ResponseBody): T

    abstract fun <T> serialize(contentType: MediaType, saver: SerializationStrategy<T>, value: T): RequestBody

    abstract fun serializer(type: Type): KSerializer<Any>

    class Json(private val format: StringFormat) : ContentSerializer() {
        // body.string() reads the whole response into memory before decoding, and decoding errors
        // from the format reach the caller.
        override fun <T> deserialize(loader: DeserializationStrategy<T>, body: ResponseBody): T =
            format.decodeFromString(loader, body.string())

        // The encoded text becomes the request body unchanged, under the caller's contentType.
        override fun <T> serialize(contentType: MediaType, saver: SerializationStrategy<T>, value: T): RequestBody =
            format.encodeToString(saver, value).toRequestBody(contentType)

        // The serializer is looked up in the format's serializers module, so contextual and
        // polymorphic registrations there apply.
        override fun serializer(type: Type): KSerializer<Any> = format.serializersModule.serializer(type)
    }
}
