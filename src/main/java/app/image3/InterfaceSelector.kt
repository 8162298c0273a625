/*
 * Fallback serializer for ImageSetSource implementations other than ImageRef, registered in
 * SerializersModule as that base's default serializer. The wrapper converts each value to an
 * ImageRef through toInterfaceModel and writes it with ImageRef's generated serializer, so only
 * the fields ImageRef carries reach the output.
 */
package app.image3

import app.image2.ImageSetSource
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerializationStrategy
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

internal object InterfaceSelector : (ImageSetSource) -> SerializationStrategy<ImageSetSource> {
    override fun invoke(`object`: ImageSetSource): SerializationStrategy<ImageSetSource> {
        val serializer = ImageRef.serializer()
        return InterfaceSerializerWrapper(serializer)
    }

    private class InterfaceSerializerWrapper(private val serializer: KSerializer<ImageRef>) :
        KSerializer<ImageSetSource> {
        // Model serializer's layout under an "Interface"-suffixed serial name
        override val descriptor = SerialDescriptor(serializer.descriptor.serialName + "Interface", serializer.descriptor)

        override fun serialize(encoder: Encoder, value: ImageSetSource) {
            // The conversion must come before the call, because ImageRef's serializer accepts only
            // ImageRef instances.
            val model = value.toInterfaceModel()
            serializer.serialize(encoder, model)
        }

        override fun deserialize(decoder: Decoder): ImageSetSource = decoder.decodeSerializableValue(serializer)
    }
}
