/*
 * Fallback deserializer for SingleImage, used by SerializersModule when the incoming type name
 * matches no registered subclass or is missing. Whatever the discriminator, the input is decoded
 * with ImageFile's generated serializer and returned as an ImageFile.
 */
package app.image3

import app.image2.SingleImage
import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

internal object SizeSelector : (String?) -> DeserializationStrategy<out SingleImage> {
    override fun invoke(discriminator: String?): DeserializationStrategy<out SingleImage> {
        val serializer: KSerializer<ImageFile> = ImageFile.serializer()
        return SizeSerializerWrapper(serializer)
    }

    private class SizeSerializerWrapper(private val serializer: KSerializer<ImageFile>) :
        KSerializer<ImageFile> {
        // Model serializer's layout under an "Interface"-suffixed serial name
        override val descriptor = SerialDescriptor(serializer.descriptor.serialName + "Interface", serializer.descriptor)

        /**
         * toSizeModel hands back this same ImageFile, so the value is written without copying.
         */
        override fun serialize(encoder: Encoder, value: ImageFile) {
            val model = value.toSizeModel()
            serializer.serialize(encoder, model)
        }

        /**
         * This fails with the model serializer's error when the input does not fit ImageFile's
         * layout.
         */
        override fun deserialize(decoder: Decoder): ImageFile = decoder.decodeSerializableValue(serializer)
    }
}
