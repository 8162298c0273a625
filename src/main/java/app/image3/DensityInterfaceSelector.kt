package app.image3

import app.image2.ImageUrl
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerializationStrategy
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

/**
 * Fallback serializer for ImageUrl values other than SwiftlyImageDensityUrl: density and deviceClass are
 * written as their names, and reading them back gives a SwiftlyImageDensityUrl.
 */
internal object DensityInterfaceSelector : (ImageUrl) -> SerializationStrategy<ImageUrl> {
    override fun invoke(`object`: ImageUrl): SerializationStrategy<ImageUrl> {
        val serializer = SwiftlyImageDensityUrl.serializer()
        return DensityInterfaceSerializerWrapper(serializer)
    }

    private class DensityInterfaceSerializerWrapper(private val serializer: KSerializer<SwiftlyImageDensityUrl>) :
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
