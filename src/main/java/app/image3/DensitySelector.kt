package app.image3

import app.image2.ImageUrl
import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

/**
 * Fallback deserializer for ImageUrl; whatever type name arrives, or none, the input is decoded as
 * SwiftlyImageDensityUrl.
 */
internal object DensitySelector : (String?) -> DeserializationStrategy<out ImageUrl> {
    override fun invoke(discriminator: String?): DeserializationStrategy<out ImageUrl> {
        val serializer: KSerializer<SwiftlyImageDensityUrl> = SwiftlyImageDensityUrl.serializer()
        return DensitySerializerWrapper(serializer)
    }

    private class DensitySerializerWrapper(private val serializer: KSerializer<SwiftlyImageDensityUrl>) :
        KSerializer<SwiftlyImageDensityUrl> {
        // Model serializer's layout under an "Interface"-suffixed serial name
        override val descriptor = SerialDescriptor(serializer.descriptor.serialName + "Interface", serializer.descriptor)

        override fun serialize(encoder: Encoder, value: SwiftlyImageDensityUrl) {
            // Returns the same instance, since the value already is a SwiftlyImageDensityUrl.
            val model = value.toDensityModel()
            serializer.serialize(encoder, model)
        }

        override fun deserialize(decoder: Decoder): SwiftlyImageDensityUrl = decoder.decodeSerializableValue(serializer)
    }
}
