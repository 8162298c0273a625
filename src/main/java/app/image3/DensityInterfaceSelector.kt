package app.image3

import app.image2.ImageUrl
import l30.KSerializer
import l30.SerializationStrategy
import n30.SerialDescriptor
import o30.Decoder
import o30.Encoder

/**
 * Fallback serializer for ImageUrl values other than DensityImageUrl: density and deviceClass are
 * written as their names, and reading them back gives a DensityImageUrl.
 */
internal object DensityInterfaceSelector : (ImageUrl) -> SerializationStrategy<ImageUrl> {
    override fun invoke(`object`: ImageUrl): SerializationStrategy<ImageUrl> {
        val serializer = DensityImageUrl.serializer()
        return DensityInterfaceSerializerWrapper(serializer)
    }

    private class DensityInterfaceSerializerWrapper(private val serializer: KSerializer<DensityImageUrl>) :
        KSerializer<ImageUrl> {
        // Model serializer's layout under an "Interface"-suffixed serial name
        override val descriptor = SerialDescriptor(serializer.descriptor.serialName + "Interface", serializer.descriptor)

        override fun serialize(encoder: Encoder, value: ImageUrl) {
            val model = value.toDensityModel()
            serializer.serialize(encoder, model)
        }

        override fun deserialize(decoder: Decoder): ImageUrl = decoder.decodeSerializableValue(serializer)
    }
}
