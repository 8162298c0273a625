package app.image3

import app.image2.ImageUrl
import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

/**
 * Fallback deserializer for ImageUrl; whatever type name arrives, or none, the input is decoded as
 * DensityImageUrl.
 */
internal object DensitySelector : (String?) -> DeserializationStrategy<out ImageUrl> {
    override fun invoke(discriminator: String?): DeserializationStrategy<out ImageUrl> {
        val serializer: KSerializer<DensityImageUrl> = DensityImageUrl.serializer()
        return DensitySerializerWrapper(serializer)
    }

    private class DensitySerializerWrapper(private val serializer: KSerializer<DensityImageUrl>) :
        KSerializer<DensityImageUrl> {
        // Model serializer's layout under an "Interface"-suffixed serial name
        override val descriptor = SerialDescriptor(serializer.descriptor.serialName + "Interface", serializer.descriptor)

        override fun serialize(encoder: Encoder, value: DensityImageUrl) {
            // Returns the same instance, since the value already is a DensityImageUrl.
            val model = value.toDensityModel()
            serializer.serialize(encoder, model)
        }

        override fun deserialize(decoder: Decoder): DensityImageUrl = decoder.decodeSerializableValue(serializer)
    }
}
