/*
 * Retrofit request-body converter that passes each value, its serialization strategy and the media
 * type to a ContentSerializer to build the body.
 */
package converter

import kotlinx.serialization.SerializationStrategy
import okhttp3.MediaType
import okhttp3.RequestBody
import retrofit2.Converter

internal class SerializationRequestConverter<T>(
    private val contentType: MediaType,
    private val saver: SerializationStrategy<T>,
    private val serializer: ContentSerializer,
) : Converter<T, RequestBody> {
    override fun convert(value: T): RequestBody =
        serializer.serialize(contentType, saver, value)
}
