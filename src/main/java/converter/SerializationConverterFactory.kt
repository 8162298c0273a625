/*
 * Hands Retrofit body conversion to one ContentSerializer: each method asks it for a serializer of
 * the declared type and wraps that in a converter, and request converters also get the fixed
 * contentType.
 */
package converter

import java.lang.reflect.Type
import okhttp3.MediaType
import okhttp3.RequestBody
import okhttp3.ResponseBody
import retrofit2.Converter
import retrofit2.Retrofit

/** Retrofit converters for every body type, through [serializer]. */
internal class SerializationConverterFactory(
    private val contentType: MediaType,
    private val serializer: ContentSerializer,
) : Converter.Factory() {
    /**
     * Annotations are ignored and null is never returned, so Retrofit asks no factory added after
     * this one for body converters.
     */
    override fun responseBodyConverter(type: Type, annotations: Array<out Annotation>, retrofit: Retrofit): Converter<ResponseBody, *> =
        SerializationResponseConverter(serializer.serializer(type), serializer)

    override fun requestBodyConverter(
        type: Type,
        parameterAnnotations: Array<out Annotation>,
        methodAnnotations: Array<out Annotation>,
        retrofit: Retrofit,
    ): Converter<*, RequestBody> = SerializationRequestConverter(contentType, serializer.serializer(type), serializer)
}
