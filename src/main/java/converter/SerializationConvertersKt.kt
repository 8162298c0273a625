package converter

import kotlinx.serialization.StringFormat
import okhttp3.MediaType
import retrofit2.Converter

/**
 * Creates an instance of [Converter.Factory] that decodes data using this format object and associates
 * it with provided request/response media type.
 */
fun StringFormat.asConverterFactory(contentType: MediaType): Converter.Factory {
    // Wraps this format in a Json ContentSerializer and passes it with contentType to the factory.
    return SerializationConverterFactory(contentType, ContentSerializer.Json(this))
}
