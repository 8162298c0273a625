package app.image3

import app.image2.ImageUrl
import l30.DeserializationStrategy
import l30.KSerializer
import n30.SerialDescriptor
import o30.Decoder
import o30.Encoder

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
