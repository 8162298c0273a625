/*
 * Fallback serializer for SingleImage values that are not ImageFile, installed by
 * SerializersModule as that base's default serializer. The wrapper converts each value with
 * toSizeModel, which stores deviceClass and density by their names, and then writes the ImageFile
 * with its generated serializer.
 */
package app.image3

import app.image2.SingleImage
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerializationStrategy
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

internal object SizeInterfaceSelector : (SingleImage) -> SerializationStrategy<SingleImage> {
    override fun invoke(`object`: SingleImage): SerializationStrategy<SingleImage> {
        val serializer = ImageFile.serializer()
        return SizeInterfaceSerializerWrapper(serializer)
    }

    private class SizeInterfaceSerializerWrapper(private val serializer: KSerializer<ImageFile>) :
        KSerializer<SingleImage> {
        // Model serializer's layout under an "Interface"-suffixed serial name
        override val descriptor = SerialDescriptor(serializer.descriptor.serialName + "Interface", serializer.descriptor)

        override fun serialize(encoder: Encoder, value: SingleImage) {
            val model = value.toSizeModel()
            serializer.serialize(encoder, model)
        }

        /**
         * Reading back gives an ImageFile, with device and density still held as names.
         */
        override fun deserialize(decoder: Decoder): SingleImage = decoder.decodeSerializableValue(serializer)
    }
}
