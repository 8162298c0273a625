/*
 * Serializer used for ImageGroup values whose class has no registration of its own, which
 * SerializersModule installs as that base's default serializer. invoke ignores the value and wraps
 * GraphQLResourceImage's generated serializer, so every such value is converted to the model and
 * written in its layout.
 */
package app.image3

import app.image2.ImageGroup
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerializationStrategy
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

internal object DisplayableObjectSelector : (ImageGroup) -> SerializationStrategy<ImageGroup> {
    override fun invoke(`object`: ImageGroup): SerializationStrategy<ImageGroup> {
        val serializer = GraphQLResourceImage.serializer()
        return DisplayableObjectSerializerWrapper(serializer)
    }

    private class DisplayableObjectSerializerWrapper(private val serializer: KSerializer<GraphQLResourceImage>) :
        KSerializer<ImageGroup> {
        // Model serializer's layout under an "Interface"-suffixed serial name
        override val descriptor = SerialDescriptor(serializer.descriptor.serialName + "Interface", serializer.descriptor)

        /**
         * The conversion comes first because the model serializer accepts only
         * GraphQLResourceImage, and a model instance passes through unchanged.
         */
        override fun serialize(encoder: Encoder, value: ImageGroup) {
            val model = value.toDisplayableObject()
            serializer.serialize(encoder, model)
        }

        /**
         * Reading back gives a GraphQLResourceImage, not the implementation that was written.
         */
        override fun deserialize(decoder: Decoder): ImageGroup = decoder.decodeSerializableValue(serializer)
    }
}
