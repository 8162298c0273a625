/*
 * Fallback deserializer for ImageGroup, which SerializersModule calls when the type name has no
 * registered subclass or is absent. invoke never reads the discriminator and wraps
 * GraphQLResourceImage's generated serializer, so any such input is decoded in that model's layout
 * and returned as a GraphQLResourceImage.
 */
package app.image3

import app.image2.ImageGroup
import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

internal object DisplayableSelector : (String?) -> DeserializationStrategy<out ImageGroup> {
    override fun invoke(discriminator: String?): DeserializationStrategy<out ImageGroup> {
        val serializer: KSerializer<GraphQLResourceImage> = GraphQLResourceImage.serializer()
        return DisplayableSerializerWrapper(serializer)
    }

    private class DisplayableSerializerWrapper(private val serializer: KSerializer<GraphQLResourceImage>) :
        KSerializer<GraphQLResourceImage> {
        // Model serializer's layout under an "Interface"-suffixed serial name
        override val descriptor = SerialDescriptor(serializer.descriptor.serialName + "Interface", serializer.descriptor)

        /**
         * toDisplayableObject returns this same instance, so the model is written unchanged and
         * without copying.
         */
        override fun serialize(encoder: Encoder, value: GraphQLResourceImage) {
            val model = value.toDisplayableObject()
            serializer.serialize(encoder, model)
        }

        override fun deserialize(decoder: Decoder): GraphQLResourceImage = decoder.decodeSerializableValue(serializer)
    }
}
