/*
 * Fallback deserializer for ImageSetSource, installed by SerializersModule for unregistered or
 * missing type names. The discriminator is never consulted: invoke always wraps ImageRef's
 * generated serializer, so the input must fit ImageRef's layout and is returned as an ImageRef.
 */
package app.image3

import app.image2.ImageSetSource
import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

internal object PageInterfaceSelector : (String?) -> DeserializationStrategy<out ImageSetSource> {
    override fun invoke(discriminator: String?): DeserializationStrategy<out ImageSetSource> {
        val serializer: KSerializer<ImageRef> = ImageRef.serializer()
        return PageInterfaceSerializerWrapper(serializer)
    }

    private class PageInterfaceSerializerWrapper(private val serializer: KSerializer<ImageRef>) :
        KSerializer<ImageRef> {
        // Model serializer's layout under an "Interface"-suffixed serial name
        override val descriptor = SerialDescriptor(serializer.descriptor.serialName + "Interface", serializer.descriptor)

        /**
         * toInterfaceModel returns the same ImageRef, so serialize writes the value unchanged
         * through the model serializer.
         */
        override fun serialize(encoder: Encoder, value: ImageRef) {
            val model = value.toInterfaceModel()
            serializer.serialize(encoder, model)
        }

        override fun deserialize(decoder: Decoder): ImageRef = decoder.decodeSerializableValue(serializer)
    }
}
