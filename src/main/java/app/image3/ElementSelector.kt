/*
 * Fallback deserializer for ImageInfo, installed by SerializersModule and used when the incoming
 * type name matches no registered subclass or is absent. Whatever the discriminator, invoke wraps
 * ImageType's generated serializer, so the payload is decoded in ImageType's layout and comes back
 * as an ImageType.
 */
package app.image3

import app.image2.ImageInfo
import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

internal object ElementSelector : (String?) -> DeserializationStrategy<out ImageInfo> {
    override fun invoke(discriminator: String?): DeserializationStrategy<out ImageInfo> {
        val serializer: KSerializer<ImageType> = ImageType.serializer()
        return ElementSerializerWrapper(serializer)
    }

    private class ElementSerializerWrapper(private val serializer: KSerializer<ImageType>) :
        KSerializer<ImageType> {
        // Model serializer's layout under an "Interface"-suffixed serial name
        override val descriptor = SerialDescriptor(serializer.descriptor.serialName + "Interface", serializer.descriptor)

        /**
         * toInterfaceMapModel hands back the same ImageType here, so the model serializer writes
         * the value as it is.
         */
        override fun serialize(encoder: Encoder, value: ImageType) {
            val model = value.toInterfaceMapModel()
            serializer.serialize(encoder, model)
        }

        override fun deserialize(decoder: Decoder): ImageType = decoder.decodeSerializableValue(serializer)
    }
}
