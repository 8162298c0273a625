/*
 * Retrofit response-body converter that decodes each body through a ContentSerializer with the
 * given deserialization strategy.
 */
package converter

import kotlinx.serialization.DeserializationStrategy
import okhttp3.ResponseBody
import retrofit2.Converter

internal class SerializationResponseConverter<T : Any>(
    private val loader: DeserializationStrategy<T>,
    private val serializer: ContentSerializer,
) : Converter<ResponseBody, T> {
    override fun convert(value: ResponseBody): T = serializer.deserialize(loader, value)
}
