/*
 * Maps a class name to an AdAwareProduct deserializer that delegates to
 * ProductSearchResponseData's serializer, which fits a polymorphic default deserializer provider.
 * Decoding produces a ProductSearchResponseData. Encoding requires one.
 */
package app.serializers

import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object KeySerializerFactory : (String) -> DeserializationStrategy<out AdAwareProduct> {
    override fun invoke(className: String): DeserializationStrategy<out AdAwareProduct> {
        val delegate = ProductSearchResponseData.serializer()
        return object : KSerializer<AdAwareProduct> {
            // The descriptor carries the delegate's elements under its serial name plus Interface,
            // for example X becomes XInterface.
            override val descriptor = SerialDescriptor(
                "${delegate.descriptor.serialName}Interface",
                delegate.descriptor
            )

            // The cast comes first, so any AdAwareProduct that is not a ProductSearchResponseData
            // throws ClassCastException, and only then is toSerializableNote applied.
            override fun serialize(encoder: Encoder, value: AdAwareProduct) =
                delegate.serialize(encoder, (value as ProductSearchResponseData).toSerializableNote())

            override fun deserialize(decoder: Decoder): AdAwareProduct =
                decoder.decodeSerializableValue(delegate)
        }
    }
}
